/*
 * Helpers that drive the sell-car screens under Robolectric for the tests in this package. pick()
 * takes the intent that a screen started for a result, opens that screen with it, lets the caller
 * act on it, and then returns the result to the first screen. car(), city() and baseInfo() are
 * built on pick(), item(), date() and choose(). The dialog helpers always act on the latest
 * dialog, so each one must be called right after the click that opened its dialog. Clicks are
 * followed by an idle main looper, so that posted UI work runs before the next step.
 */
package com.jalvono.salecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.JobTest;
import com.jalvono.android.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import backend.Store;

/** Steps shared by the sell-car tests: pickers started for a result, dialogs, date pickers. */
public abstract class SaleJobTest extends JobTest {

	/** Starts the screen `from` started for a result and hands its answer back to `from` (or to its fragment). */
	static <T extends Activity> void pick(Activity from, Class<T> cls, java.util.function.Consumer<T> use) {
		// Taking the intent removes it from the shadow's queue, so each pick needs its own
		// startActivityForResult. Without one, the value is null and the assertion fails.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("nothing started for a result", started);
		T picker = start(cls, started.intent);
		use.accept(picker);
		// Sends back whatever code and data the picker set with setResult, as if the picker had
		// finished.
		shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * Clicks one row of the list.
	 */
	static void item(AbsListView list, int position) {
		// Each row view is built fresh with no convertView, and the position is passed as the row
		// id too. So item(list, 3) clicks row 3 with id 3.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Brand, series and model from the asset database. */
	static void car(Activity from, int brand, int series, int model) {
		// The three lists are clicked in this order because the series index and the model index
		// apply to their lists as they stand after the previous click.
		pick(from, DBCarListActivity.class, p -> {
			item((ListView) p.findViewById(R.id.listView1), brand);
			item((ListView) p.findViewById(R.id.listView2), series);
			item((ListView) p.findViewById(R.id.listView3), model);
		});
	}

	static void city(Activity from, int province, int city) {
		pick(from, DBCityListActivity.class, p -> {
			item((ListView) p.findViewById(R.id.listView1), province);
			item((ListView) p.findViewById(R.id.listView2), city);
		});
	}

	/** Sets the date on the open date picker and confirms it. */
	static void date(int year, int month, int day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so date(2017, 6, 1) passes month 5, which is June.
		d.updateDate(year, month - 1, day);
		// The positive button fires the dialog's date-set listener. The idle call then lets posted
		// updates reach the views.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps an item of the open single-choice dialog. */
	static void choose(int index) {
		// The index counts from zero and refers to the rows of whichever alert dialog was shown
		// last.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		AlertDialog d = alert();
		// Returns "" when no dialog exists or the last one was dismissed, so waiting for a given
		// message stays false until that dialog is showing.
		return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	static void press(int button) {
		alert().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the gallery pick with a photo file. */
	static void photo(Activity host, int pic) {
		photo(host, host.findViewById(pic));
	}

	static void photo(Activity host, View pic) {
		// The click must start a gallery pick for a result, and the next line asserts this.
		pic.performClick();
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, started.intent.getAction());
		try {
			// Writes fixed image bytes to a new temp .png file. The file's Uri goes back as the
			// result data with RESULT_OK.
			File f = File.createTempFile("car", ".png");
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
			}
			shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		} catch (IOException e) {
			// Rethrows as an unchecked exception, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sets the text directly, with no click and no looper idle.
	 */
	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The base information step, all filled in (丰田凯美瑞 in 广东 广州) but the seller, who is prefilled from the login. */
	static void baseInfo(Activity a, String price) {
		// Each click opens a picker or a dialog that the next call answers, so these pairs must
		// stay next to each other and in this order.
		click(a, R.id.txtCarBrand);
		car(a, 3, 1, 1);
		click(a, R.id.txtRegistrationTime);
		date(2017, 6, 1);
		click(a, R.id.txtjiaoqiangxianTime);
		date(2026, 6, 1);
		click(a, R.id.txtCity);
		city(a, 0, 0);
		type(a, R.id.txtKmnumber, "5");
		click(a, R.id.txtTransferfee);
		choose(1);
		click(a, R.id.txtCarColor);
		choose(2);
		// Tests pass a price that differs per test, so carByPrice can find the car this test
		// published.
		type(a, R.id.txtCarPrice, price);
		click(a, R.id.txtCarDescription);
		pick(a, CarDescriptionActivity.class, d -> {
			((EditText) d.findViewById(R.id.inputTxt)).setText("一手车");
			d.findViewById(R.id.right).performClick();
		});
		click(a, R.id.txtYeaRexamine);
		date(2026, 3, 1);
		click(a, R.id.txtPurpose);
		choose(0);
		click(a, R.id.txtzhibao);
		choose(0);
	}

	static JsonObject carByPrice(String price) {
		// Compares the stored "price" string exactly. It returns the first matching car, or null
		// if none matches.
		return Store.where("cars", c -> price.equals(Store.s(c, "price"))).stream().findFirst().orElse(null);
	}
}
