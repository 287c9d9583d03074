package c.a.a.c;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The shows server: the shows for a search of ids, and the videos of one show.
 */
public interface ShowService {
    @GET("search")
    Observable<List<ShowItem>> getSearch(@Query("ids") String ids);

    @GET("show")
    Observable<List<ShowItem>> get(@Query("show_id") String showId);
}
