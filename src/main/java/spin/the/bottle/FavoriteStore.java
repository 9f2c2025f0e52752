package spin.the.bottle;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Сохраняет информацию о товаре
 * 
 */
public class FavoriteStore {

	/**
	 * Загружает список продуктов из SharedPreferences
	 * 
	 * @param context
	 *            - контекст
	 * @return - список продуктов
	 */
	public ArrayList<Integer> loadFavorites(Context context) {
		// Load and save must use the same file name and key.
		final SharedPreferences prefs = context.getSharedPreferences("PRODUCT_APP", Context.MODE_PRIVATE);

		// Returns null only when nothing was ever saved; after clearFavorites it returns an empty
		// list.
		if (prefs.contains("Product_Favorite")) {
			String jsonFavorite = prefs.getString("Product_Favorite", null);
			Gson gson = new Gson();
			Integer[] favoriteItems = gson.fromJson(jsonFavorite, Integer[].class);
			List<Integer> favoriteList = Arrays.asList(favoriteItems);
			// Arrays.asList is fixed-size, so it is copied into an ArrayList that callers can
			// grow.
			ArrayList<Integer> favorites = new ArrayList<Integer>(favoriteList);
			return favorites;
		} else
		return null;
	} // метод loadFavorites()

	/**
	 * Сохраняет список продуктов
	 * 
	 * @param context
	 *            - контекст
	 * @param favorites
	 *            - список продуктов
	 */
	public void saveFavorites(Context context, List<Integer> favorites) {
		SharedPreferences prefs = context.getSharedPreferences("PRODUCT_APP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Gson gson = new Gson();
		String jsonFavorites = gson.toJson(favorites);
		editor.putString("Product_Favorite", jsonFavorites);
		// commit writes synchronously before returning.
		editor.commit();

	} // метод saveFavorites()

	/**
	 * Очищает список продуктов
	 * 
	 * @param context
	 *            - контекст
	 */
	public void clearFavorites(Context context) {
		// Saves an empty list instead of removing the key, so loadFavorites returns an empty list
		// rather than null.
		saveFavorites(context, new ArrayList<Integer>());
	}

} // класс FavoriteStore
