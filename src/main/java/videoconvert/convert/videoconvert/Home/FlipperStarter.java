/*
 * Runnable that starts the flipper of the HomeActivity reached through its HomeFlipperHolder; any
 * exception from that call is printed and not rethrown.
 */
package videoconvert.convert.videoconvert.Home;

public final class FlipperStarter implements Runnable {
    public final HomeActivity.HomeFlipperHolder owner;

    public FlipperStarter(HomeActivity.HomeFlipperHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.homeActivity.flipper.startFlipping();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
