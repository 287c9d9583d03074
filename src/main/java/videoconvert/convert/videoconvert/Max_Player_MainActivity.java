package videoconvert.convert.videoconvert;

import android.os.Bundle;

import e.b.k.l_2;

/**
 * Only inflates its layout and does no other setup.
 */
public final class Max_Player_MainActivity extends l_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__max_palyer_main);

    }
}
