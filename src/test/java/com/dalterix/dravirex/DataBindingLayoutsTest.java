/*
 * Checks every layout the generated data-binding mapper knows about. It walks the fields of
 * R.layout by reflection and skips any layout the mapper has no id for. Each remaining layout is
 * inflated through DataBindingUtil into a started AppCompat activity's content view. The test then
 * checks the binding's class name and that every view field is filled, and the final count pins
 * how many layouts were bound.
 */
package com.dalterix.dravirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesThroughDataBindingUtilWithItsViewsBound() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, because setup runs onCreate and AppCompat views need an
        // AppCompat theme at that point.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        ViewGroup parent = activity.findViewById(android.R.id.content);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int inflated = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            // The mapper answers 0 for a tag it does not know, so a plain layout that has no
            // binding is skipped; the "_0" tag is how a bound layout is looked up.
            if (mapper.getLayoutId("layout/" + name + "_0") == 0) {
                continue;
            }
            // Inflating with attachToParent false gives the layout real layout params from the
            // parent without adding it to the screen.
            ViewDataBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), layout.getInt(null), parent, false);
            assertNotNull(name, binding);
            // For example, a layout named sk_fragment_pdf must give a binding class named
            // SkFragmentPdfBindingImpl.
            assertEquals(name, camelCase(name) + "BindingImpl", binding.getClass().getSimpleName());
            assertBound(name, binding);
            inflated++;
        }
        // If a layout gains or loses a binding, this total changes and the test fails.
        assertEquals(62, inflated);
    }

    /**
     * Every view field, and every field of an included binding, holds a view.
     */
    private static void assertBound(String layout, ViewDataBinding binding) throws IllegalAccessException {
        // The view fields are declared on the abstract binding class that the Impl extends, so the
        // loop reads the superclass's fields rather than the Impl's own.
        for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                Object value = field.get(binding);
                assertNotNull(layout + "." + field.getName(), value);
                if (value instanceof ViewDataBinding) {
                    // An included layout shows up as a nested binding field, so it is checked the
                    // same way, and the field path is added to the failure message.
                    assertBound(layout + "." + field.getName(), (ViewDataBinding) value);
                } else {
                    assertTrue(layout + "." + field.getName(), value instanceof View);
                }
            }
        }
    }

    /**
     * Upper-cases the first letter of each part between underscores and joins the parts, so
     * "sk_fragment_pdf" becomes "SkFragmentPdf".
     */
    private static String camelCase(String layout) {
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.toString();
    }
}
