/*
 * Runnable posted to the UI thread that finishes the activity held by its owning GameThread.
 */
package com.zenvimex.alchemix;

class FinishActivityTask implements Runnable {
    final GameThread owner;
    FinishActivityTask(final GameThread owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.finish();
    }
}
