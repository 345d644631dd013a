/*
 * Turns System.exit into a return value. attempt installs this SecurityManager, whose checkExit
 * throws an Exit carrying the status, then catches that Exit and restores the previous manager in
 * every case. An action that returns normally fails with an AssertionError.
 */
package com.jalsadex.umsshipforprocraft;

import java.security.Permission;

/** Runs an action that ends the process, and gives the status it ends with instead. */
@SuppressWarnings("removal")
final class SystemExit extends SecurityManager {
    private static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    static int attempt(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SystemExit());
        try {
            action.run();
            throw new AssertionError("the process was not ended");
        } catch (Exit exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Override
    public void checkExit(int status) {
        throw new Exit(status);
    }

    @Override
    public void checkPermission(Permission permission) {
    }
}
