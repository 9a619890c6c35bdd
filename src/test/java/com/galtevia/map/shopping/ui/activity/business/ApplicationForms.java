package com.galtevia.map.shopping.ui.activity.business;

import static com.galtevia.map.shopping.AppRun.setText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.MapChoiceActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** What a user does on the two application forms (merchant and trading area), which share their fields. */
class ApplicationForms {

    static String submit(Activity form) {
        form.findViewById(R.id.tv_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the shop's place on the map: the map picker's answer, as MapChoiceActivity gives it. */
    static void locate(Activity form) {
        form.findViewById(R.id.tv_business).performClick();
        ShadowActivity.IntentForResult map = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MapChoiceActivity.class.getName(), map.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(map.intent, 168, new Intent().putExtra("longitude", "121.4750").putExtra("latitude", "31.2300")
                .putExtra("province", "上海市").putExtra("city", "上海市").putExtra("district", "黄浦区").putExtra("address_detail", "黄浦区人民路200号"));
    }

    /** Asks for a code for the phone and reads it from the text the gateway would send. */
    static String sendCode(AppRun run, Activity form, String phone) throws Exception {
        setText(form, R.id.et_user_phone, phone);
        return run.sendCode(form, R.id.tv_send_code, phone);
    }

    /**
     * Fills the applicant's fields, the code and the shop photo one by one as both forms check them,
     * adding what each submit or send-code tap says to seen.
     */
    static void checkApplicant(AppRun run, Activity form, List<String> seen, String name, String idCard) throws Exception {
        setText(form, R.id.et_user_name, name);
        seen.add(submit(form));
        setText(form, R.id.et_user_id_card, idCard);
        seen.add(submit(form));
        setText(form, R.id.et_user_phone, "13800138000");
        seen.add(submit(form));
        for (String phone : new String[]{"", "1380013"}) {
            setText(form, R.id.et_user_phone, phone);
            form.findViewById(R.id.tv_send_code).performClick();
            seen.add(ShadowToast.getTextOfLatestToast());
        }
        String code = sendCode(run, form, "13800138000");
        seen.add(submit(form));
        setText(form, R.id.et_verification_code, code + "0");
        seen.add(submit(form));
        setText(form, R.id.et_verification_code, code);
        seen.add(submit(form));
        pick(form, R.id.business_photo, picture("photo.png", 8));
        seen.add(submit(form));
    }

    static File picture(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Adds pictures to a grid: its add cell opens the picker, where the system's picker chooses them. */
    static void pick(Activity form, int grid, File... pictures) {
        ViewGroup cells = form.findViewById(grid);
        cells.getChildAt(cells.getChildCount() - 1).findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, open.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", system.intent.getAction() + " " + system.intent.getType());
        Intent chosen = new Intent().setData(Uri.fromFile(pictures[0]));
        if (pictures.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(pictures[0]));
            for (int i = 1; i < pictures.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
            }
            chosen.setClipData(clip);
        }
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, chosen);
        shadowOf(form).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The system picker's intent is no screen of the app's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppRun.idle();
    }

    /** Whether the server serves the picture as it was picked. */
    static boolean served(String url, File picture) throws Exception {
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                got.write(b);
            }
        }
        return Arrays.equals(Files.readAllBytes(picture.toPath()), got.toByteArray());
    }

    static String fields(JsonObject object, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            out.append(object.get(key).getAsString()).append(" ");
        }
        return out.toString().trim();
    }
}
