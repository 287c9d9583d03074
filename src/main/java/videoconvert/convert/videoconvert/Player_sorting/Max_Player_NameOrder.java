/*
 * Sorts A to E through compareToIgnoreCase on the names; the comparator is stateless, so INSTANCE
 * is shared, and a null name throws NullPointerException.
 */
package videoconvert.convert.videoconvert.Player_sorting;

import java.util.Comparator;

import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFolder;

/** Folders by name, A to Z, ignoring case. */
public final class Max_Player_NameOrder implements Comparator<Max_Player_MediaFolder> {
    public static final Max_Player_NameOrder INSTANCE = new Max_Player_NameOrder();

    @Override
    public int compare(Max_Player_MediaFolder a, Max_Player_MediaFolder b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
