/*
 * Shows the activity__max_palyer_main layout when created and holds no state or behaviour beyond
 * that.
 */
package videoconvert.convert.videoconvert;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class Max_Player_MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__max_palyer_main);

    }
}
