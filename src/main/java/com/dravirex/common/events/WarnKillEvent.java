package com.dravirex.common.events;

/** The server marks this app version as killed (true) or to be warned about (false). */
public class WarnKillEvent {
    private final boolean kill;

    /**
     * False only warns; true means this app version is killed.
     */
    public WarnKillEvent(boolean kill) {
        this.kill = kill;
    }

    public boolean isKill() {
        return kill;
    }
}
