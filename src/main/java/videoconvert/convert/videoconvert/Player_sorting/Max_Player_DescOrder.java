/*
 * Swaps the arguments of compareToIgnoreCase to sort Z to A; being stateless, the single INSTANCE
 * can be shared, and a null name throws NullPointerException.
 */
package videoconvert.convert.videoconvert.Player_sorting;

import java.util.Comparator;

import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFolder;

/** Folders by name, Z to A, ignoring case. */
public final class Max_Player_DescOrder implements Comparator<Max_Player_MediaFolder> {
    public static final Max_Player_DescOrder INSTANCE = new Max_Player_DescOrder();

    @Override
    public int compare(Max_Player_MediaFolder a, Max_Player_MediaFolder b) {
        return b.getName().compareToIgnoreCase(a.getName());
    }
}
