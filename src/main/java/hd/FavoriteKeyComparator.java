/*
 * Orders two Song objects by their sortKey values, smallest first, for the ascending sortKey mode
 * of FavoriteDatabase.loadFavorites.
 */
package hd;

import java.util.Comparator;

import app.model.Song;

public final class FavoriteKeyComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Song first = (Song) obj;
        Song second = (Song) obj2;
        long key = first.sortKey;
        return Long.compare(key, second.sortKey);
    }
}
