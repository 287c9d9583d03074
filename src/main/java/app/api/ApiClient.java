package app.api;

import cc.e0_2;
import q9.h_2;

public final class ApiClient {
    public static e0_2 instance;

    /**
     * Builds the client once and caches it. If building throws, the trace is printed and null is
     * returned, so the next call tries again.
     */
    public static e0_2 getInstance() {
        if (instance == null) {
            try {
                e0_2.b_2 builder = new e0_2.b_2();
                builder.a("http://developer.example/Apps/More_Database_App/");
                h_2 jsonCodec = new h_2();
                // Register the JSON converter factory
                builder.d.add(new dc.a_2(jsonCodec));

                instance = builder.b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
}
