package com.lannevel.union.sdk;

/**
 * The slot an ad shows in: its id, on which the preload keys, and its scene.
 */
public final class UnionAdSlot {
    private final String id;
    private final int scene;

    /**
     * Slots with equal ids share one preloaded ad, whatever their scene.
     */
    public UnionAdSlot(String id, int scene) {
        this.id = id;
        this.scene = scene;
    }

    public String getId() {
        return id;
    }

    public int getScene() {
        return scene;
    }
}
