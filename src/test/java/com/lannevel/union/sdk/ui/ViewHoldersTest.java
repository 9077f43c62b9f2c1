package com.lannevel.union.sdk.ui;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.lannevel.union.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ViewHoldersTest {

    private static View inflate(int layout) {
        Application app = RuntimeEnvironment.getApplication();
        return LayoutInflater.from(app).inflate(layout, null);
    }

    private static void assertAllFound(Object holder) throws IllegalAccessException {
        for (Field field : holder.getClass().getFields()) {
            assertNotNull(holder.getClass().getSimpleName() + "." + field.getName(), field.get(holder));
        }
    }

    @Test
    public void eachLayoutHoldsEveryViewOfItsHolder() throws IllegalAccessException {
        assertAllFound(new DrawVideoAdViewHolder(inflate(R.layout.listitem_ad_draw_video)));
        assertAllFound(new TTDrawVideoAdViewHolder(inflate(R.layout.listitem_tt_ad_draw_video)));
        assertAllFound(new GDTDrawVideoAdViewHolder(inflate(R.layout.listitem_gdt_ad_draw_video)));
        assertAllFound(new KSDrawVideoAdViewHolder(inflate(R.layout.listitem_tt_ad_draw_video)));
    }
}
