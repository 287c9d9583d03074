/*
 * Carries the HomeActivity that ExitDialogFragment's Yes button finishes; it adds no methods.
 */
package videoconvert.convert.videoconvert.Home;

public final class HomeExitListener implements ExitDialogFragment.ExitListener {
    public final HomeActivity activity;


    public HomeExitListener(HomeActivity activity) {
        this.activity = activity;
    }

}
