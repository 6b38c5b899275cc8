package com.solnedex.workbench.ability.zoom;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of an ImageZoomView: a drag pans the image (PAN) or, vertically, zooms it (ZOOM).
 */
public class SimpleZoomListener implements View.OnTouchListener {

    public enum ControlType {
        PAN, ZOOM
    }

    private ControlType controlType = ControlType.ZOOM;
    private ZoomState state;
    private float x;
    private float y;

    public void setZoomState(ZoomState state) {
        this.state = state;
    }

    public void setControlType(ControlType controlType) {
        this.controlType = controlType;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float ex = event.getX();
        float ey = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ex;
                y = ey;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = (ex - x) / v.getWidth();
                float dy = (ey - y) / v.getHeight();
                if (controlType == ControlType.ZOOM) {
                    state.setZoom(state.getZoom() * (float) Math.pow(20, -dy));
                } else {
                    state.setPanX(state.getPanX() - dx / state.getZoom());
                    state.setPanY(state.getPanY() - dy / state.getZoom());
                }
                state.notifyObservers();
                x = ex;
                y = ey;
                break;
            default:
                break;
        }
        return true;
    }
}
