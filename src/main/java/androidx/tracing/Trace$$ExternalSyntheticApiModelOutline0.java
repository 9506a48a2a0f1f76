/*
 * Static helpers that each take a view, loader path or message and forward it to one platform
 * method or constructor. Callers reach those calls through this holder rather than calling them
 * inline. The helpers share no state, need no call order, and return whatever the forwarded call
 * returns.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;

import androidx.viewpager2.widget.ViewPager2;

import com.canhub.cropper.CropOverlayView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.TextInputLayout;

import dalvik.system.DelegateLastClassLoader;

import java.nio.file.FileSystemException;
import java.util.List;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m$1() {
    }

    /**
     * All six arguments pass through unchanged and in order, so the view records the attribute
     * data its styleable resolved from the given set and typed array.
     */
    public static /* bridge */ /* synthetic */ void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static /* bridge */ /* synthetic */ void m(AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    /**
     * This and m$1 take identical arguments and differ only by name: this fills the regular
     * autofill structure, m$1 the virtual one.
     */
    public static /* bridge */ /* synthetic */ void m(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillStructure(viewStructure, i);
    }

    public static /* bridge */ /* synthetic */ void m$1(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i);
    }

    /**
     * The loader searches its own path before delegating to the parent loader, reversing the usual
     * parent-first order.
     */
    public static /* synthetic */ DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static /* synthetic */ FileSystemException m(String str) {
        return new FileSystemException(str);
    }

    /**
     * Paired with the getter below, which reads back the exclusion rectangles the overlay holds.
     */
    public static /* bridge */ /* synthetic */ void m(CropOverlayView cropOverlayView, List list) {
        cropOverlayView.setSystemGestureExclusionRects(list);
    }

    public static /* bridge */ /* synthetic */ List m(CropOverlayView cropOverlayView) {
        return cropOverlayView.getSystemGestureExclusionRects();
    }

    public static /* bridge */ /* synthetic */ AutofillId m(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    /**
     * Despite the parameter name, any View is accepted.
     */
    public static /* bridge */ /* synthetic */ WindowInsets m(android.view.View snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }
}
