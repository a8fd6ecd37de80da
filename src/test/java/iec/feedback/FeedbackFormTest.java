/*
 * Runs the feedback form against a local FeedbackServer on port 443 with System.out captured,
 * because the test reads the XML the server prints from that output. The form rejects a submit
 * without a name, then one without content. Once all fields are filled it shows a thanks dialog
 * and posts a single Project-Request document, and the dialog's button finishes the form. Going
 * offline then turns a submit into the network prompt.
 */
package iec.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import feedbackserver.FeedbackServer;
import iec.mychatsticker.lovestory.R;
import iec.myphotosticker.AppCase;
import iec.myphotosticker.Screens;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class FeedbackFormTest extends AppCase {

    /**
     * Reads the message text Robolectric recorded for a shown dialog.
     */
    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theFormChecksItsFieldsAndSendsItsXmlToTheServer() throws Exception {
        build();
        FeedbackLWPAct form = Robolectric.buildActivity(FeedbackLWPAct.class).setup().get();
        assertTrue(form.phone.isShown());
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The server starts before System.out is redirected, and the finally block undoes both, so
        // a failed assertion cannot leave later tests without standard output or with the port
        // still bound.
        HttpServer server = FeedbackServer.start(443);
        System.setOut(new PrintStream(received, true));
        try {
            form.content.setText("Lovely stickers");
            form.ok.performClick();
            assertEquals(form.getString(R.string.feedbackstring4), message(ShadowAlertDialog.getLatestAlertDialog()));
            form.name.setText("Ann");
            form.content.setText("");
            form.ok.performClick();
            assertEquals(form.getString(R.string.feedbackstring5), message(ShadowAlertDialog.getLatestAlertDialog()));

            form.content.setText("Lovely stickers");
            form.email.setText("ann@example.com");
            form.ok.performClick();
            AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(form.getString(R.string.feedbackstring7), message(thanks));
            Screens.waitFor(() -> received.toString().contains("</Project-Request>"));
            String xml = received.toString();
            assertTrue(xml, xml.startsWith("<Project-Request><IMEI>"));
            // The first and last positions of the opening tag match only when the form sent the
            // document exactly once.
            assertEquals(xml, xml.indexOf("<Project-Request>"), xml.lastIndexOf("<Project-Request>"));
            assertTrue(xml, xml.contains("<UserName>Ann</UserName>"));
            assertTrue(xml, xml.contains("<FeedBack>Lovely stickers</FeedBack><Email>ann@example.com</Email>"));
            thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Screens.waitFor(form::isFinishing);

            offline();
            form.ok.performClick();
            // A condition that is already true just idles the main looper once, letting the prompt
            // posted by the click appear.
            Screens.waitFor(() -> true);
            assertEquals(form.getString(R.string.notifyNetworkSet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            System.setOut(out);
            server.stop(0);
        }
    }
}
