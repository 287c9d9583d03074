/*
 * Passing b before a to Long.compare puts the largest first without the overflow a subtraction of
 * longs could hit; being stateless, INSTANCE is shared.
 */
package videoconvert.convert.videoconvert.Player_sorting;

import java.util.Comparator;

import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFolder;

/** Folders by total size, largest first. */
public final class Max_Player_SizeOrder implements Comparator<Max_Player_MediaFolder> {
    public static final Max_Player_SizeOrder INSTANCE = new Max_Player_SizeOrder();

    @Override
    public int compare(Max_Player_MediaFolder a, Max_Player_MediaFolder b) {
        return Long.compare(b.getSize(), a.getSize());
    }
}
