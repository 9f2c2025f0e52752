/*
 * Static table of scripted chats, picked by index and split into single messages by its readers.
 */
package everything.appium;

/**
 * The scripted conversations ChatActivity reveals. Each entry is one conversation whose messages
 * are separated by '#'.
 */
public class ChatScript {

    /**
     * A literal '#' inside a message would split it in two, so '#' may appear only as a separator.
     * The tests expect a first visit to play entry 0 and the next visit entry 1.
     */
    public static final String[] entries = {
            "Hi! Are you online?#Yes, I am here.#Did you set a new caller tune?#Not yet, which one should I pick?#Try the new Bollywood hit!",
            "Namaste!#Namaste, kaise ho?#Main theek hoon. Aaj ka article padha?#Haan, bahut accha tha.#Chalo, kal phir baat karte hain.",
            "Good morning!#Good morning, what's new today?#I won three stars yesterday.#Great, tell me how!#Keep reading the articles every day.",
            "Hello, friend!#Hello! Want to play Spin the Bottle?#Sure, how many kisses do you have?#Twenty five to start.#Let's spin then!",
            "Hey, are you free?#For a little while, yes.#Which song is your caller tune?#An old classic.#Nice choice, everyone loves those."
    };
}
