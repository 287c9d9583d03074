/*
 * Stands in for the platform Equalizer under Robolectric, answering parameter reads and writes
 * from the fixed tables below. getDefaultParameter answers a few parameter codes from those tables
 * and leaves every other code to the parent shadow. native_setParameter treats code 6 as a preset
 * choice. For a preset it first writes that row's five band levels through the parent shadow, then
 * stores the preset value itself.
 */
package videoconvert.convert.videoconvert.host;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/** The device's equalizer engine: five bands of -1500..1500 mB and three presets that set them. */
@Implements(Equalizer.class)
public class EqualizerEngine extends ShadowEqualizer {
    static final String[] NAMES = {"Normal", "Rock", "Jazz"};
    /**
     * Rows are indexed by preset and columns by band. Row 0 also supplies the default band levels
     * read through code 2.
     */
    public static final short[][] LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -100, 300, 500}, {400, 200, -200, 200, 500}};
    static final int[] CENTERS = {60000, 230000, 910000, 3600000, 14000000};

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
        ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
        // The index is the int after the code, but only when the parameter holds at least 8 bytes;
        // otherwise it is 0. For example, code 3 with index 2 returns CENTERS[2] = 910000.
        int index = p.limit() >= 8 ? p.getInt(4) : 0;
        switch (p.getInt(0)) {
            case 1: return Optional.of(buffer(4).putShort((short) -1500).putShort((short) 1500).flip());
            case 2: return Optional.of(buffer(2).putShort(LEVELS[0][index]).flip());
            case 3: return Optional.of(buffer(4).putInt(CENTERS[index]).flip());
            case 7: return Optional.of(buffer(2).putShort((short) NAMES.length).flip());
            // The name is followed by a NUL byte and encoded in the platform default charset.
            case 8: return Optional.of(ByteBuffer.wrap((NAMES[index] + "\0").getBytes()));
            default: return super.getDefaultParameter(param);
        }
    }

    /** Choosing a preset sets the band levels, as the engine does. */
    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        ByteBuffer p = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
        if (p.getInt(0) == 6) {
            // The preset short indexes LEVELS directly. A value outside 0..2 throws before any
            // band is written.
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            for (int band = 0; band < 5; band++) {
                // The key is code 2 followed by the band, 8 bytes in native order. This is the
                // same layout that getDefaultParameter reads.
                byte[] key = buffer(8).putInt(2).putInt(band).array();
                super.native_setParameter(8, key, 2, buffer(2).putShort(LEVELS[preset][band]).array());
            }
        }
        // The preset itself is stored only after its bands, so it is set alongside the levels it
        // chose.
        return super.native_setParameter(psize, param, vsize, value);
    }
}
