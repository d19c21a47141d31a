package com.fenrenix.salon.app.scratchcus;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.fenrenix.salon.app.AppTest;
import com.fenrenix.salon.app.lib.net.IonLoading;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.net.SalonLoading;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScratchCusTest extends AppTest {
    @Test
    public void t() throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        String url = SalonLoading.getImageUrl("x1", 1, 1);
        System.out.println("DBG wrapped " + com.evraria.salon.util.DomainSwitch.instance().wrapDomain(url));
        Object[] r = new Object[2];
        IonLoading.load(c, "GET", url + "b").withBitmap().asBitmap().setCallback((e, b) -> { r[0] = e; r[1] = b; System.out.println("DBG cb " + e + " " + b); });
        ImageView iv = new ImageView(c);
        ImageLoading.getInstance().downLoadImage(iv, url, com.fenrenix.salon.app.R.drawable.hair_my_img_default, 128, true);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("DBG end " + r[0] + " " + iv.getDrawable()+" "+iv.getDrawable().getIntrinsicWidth());
        ImageView iv2 = new ImageView(c);
        ImageLoading.getInstance().downLoadImage(iv2, url, com.fenrenix.salon.app.R.drawable.hair_my_img_default, 128, true);
        for (int i=0;i<100;i++){ org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20);} System.out.println("DBG end2 " + iv2.getDrawable().getIntrinsicWidth());
    }
}
