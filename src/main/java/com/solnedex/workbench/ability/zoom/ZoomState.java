package com.solnedex.workbench.ability.zoom;

import java.util.Observable;

/**
 * Zoom factor and pan position (0..1 of the image, 0.5 = centre) of an ImageZoomView; observers
 * are told after notifyObservers once a value has changed.
 */
public class ZoomState extends Observable {
    private float zoom = 1f;
    private float panX = 0.5f;
    private float panY = 0.5f;

    public float getZoom() {
        return zoom;
    }

    public float getPanX() {
        return panX;
    }

    public float getPanY() {
        return panY;
    }

    public void setZoom(float zoom) {
        if (zoom != this.zoom) {
            this.zoom = zoom;
            setChanged();
        }
    }

    public void setPanX(float panX) {
        if (panX != this.panX) {
            this.panX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != this.panY) {
            this.panY = panY;
            setChanged();
        }
    }
}
