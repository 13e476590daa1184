/*
 * Lets a test observe System.exit without the process ending. statusOf installs the trap for one
 * action only. Its finally removes the trap whether the action exits, returns or throws something
 * else, so later code exits normally.
 */
package org.cocos2dx.javascript;

import java.security.Permission;

/** Turns System.exit into an exception that keeps its status, so tests can see the exit. */
class ExitTrap extends SecurityManager {
    static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Override
    public void checkExit(int status) {
        throw new Exit(status);
    }

    /**
     * Left empty so every other check passes, including setting the manager back to null.
     */
    @Override
    public void checkPermission(Permission perm) {
    }

    /** Runs the action and gives the status it exited with. */
    static int statusOf(Runnable action) {
        System.setSecurityManager(new ExitTrap());
        try {
            action.run();
        } catch (Exit exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(null);
        }
        // Reached only when the action returns without exiting.
        throw new AssertionError("no exit");
    }
}
