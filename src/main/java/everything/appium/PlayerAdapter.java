/*
 * Displays a list of PlayerItem as player_row rows, one per item, in the list's own order. The
 * adapter keeps the caller's list by reference and does no sorting.
 */
package everything.appium;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import winner.india.R;

/**
 * The rankings: a row per player with picture, name and kisses.
 */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder> {

    private List<PlayerItem> players;

    public PlayerAdapter(List<PlayerItem> players) {
        this.players = players;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_row, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        PlayerItem player = players.get(position);
        holder.imageView.setImageResource(player.getImageRes());
        holder.nameView.setText(player.getName());
        // Concatenating with an empty string turns the int into text; passing the int itself would
        // be read as a string resource id.
        holder.kissesView.setText("" + player.getKisses());
    }

    /**
     * Holds the three views, looked up once per inflated row so that binding does not search the
     * layout again.
     */
    static class PlayerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView, kissesView;

        PlayerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.player_image);
            nameView = itemView.findViewById(R.id.player_name);
            kissesView = itemView.findViewById(R.id.player_kisses);
        }
    }
}
