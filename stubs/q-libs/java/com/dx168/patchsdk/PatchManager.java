package com.dx168.patchsdk;

/**
 * Plain stand-in for the hot-patch SDK's manager (not served; a patch server is not rebuilt): it
 * only keeps the outcome of the last patch it was told of.
 */
public class PatchManager {
    private static final PatchManager INSTANCE = new PatchManager();

    private String lastPatch;
    private boolean lastSucceeded;

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public void onPatchSuccess(String patchPath) {
        lastPatch = patchPath;
        lastSucceeded = true;
    }

    public void onPatchFailure(String patchPath) {
        lastPatch = patchPath;
        lastSucceeded = false;
    }
}
