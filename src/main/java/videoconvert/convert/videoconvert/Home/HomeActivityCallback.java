/*
 * Holds a HomeActivity as a SortDialogFragment.SortDialogListener and adds no methods of its own.
 */
package videoconvert.convert.videoconvert.Home;

public final class HomeActivityCallback implements SortDialogFragment.SortDialogListener {
    public final HomeActivity activity;

    public HomeActivityCallback(HomeActivity activity) {
        this.activity = activity;
    }

}
