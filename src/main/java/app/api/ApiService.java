package app.api;

import cc.b_2;
import fc.f_2;
import fc.t_2;
import lc.DatabaseResponse;

public interface ApiService {
    /**
     * Relative path; the request argument is this call's only input.
     */
    @f_2("database_app.php")
    b_2<DatabaseResponse> fetchDatabase(@t_2("request") String request);
}
