/*
 * Fetches the authorization types through DataManager from the server started by AppTestSupport,
 * then checks how PosibleAuthTypes maps between server codes and labels. The callback stores
 * either the types or the RetrofitError in a single AtomicReference, and waitFor polls until that
 * reference is set. If the request fails, the reference holds the error and the cast to
 * PosibleAuthTypes throws, which fails the test.
 */
package com.zenrevel.e180.accordsalud.model;

import android.content.Context;

import com.zenrevel.e180.accordsalud.AppTestSupport;
import com.zenrevel.e180.accordsalud.manager.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static com.zenrevel.e180.accordsalud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The authorization types as the API sends them: codes shown as labels, labels and codes sent back as codes. */
@RunWith(RobolectricTestRunner.class)
public class PosibleAuthTypesTest {

    @Test
    public void mapsServerCodesToLabelsAndBothBackToCodes() throws Exception {
        AppTestSupport.startServer();
        final AtomicReference<Object> answer = new AtomicReference<>();
        DataManager.getAuthorizationTypes(new Callback<PosibleAuthTypes>() {
            @Override
            public void success(PosibleAuthTypes types, Response response) {
                answer.set(types);
            }

            @Override
            public void failure(RetrofitError error) {
                answer.set(error);
            }
        });
        // The request answers asynchronously, so the test blocks here before it reads the
        // reference.
        waitFor(() -> answer.get() != null);
        PosibleAuthTypes types = (PosibleAuthTypes) answer.get();
        Context context = RuntimeEnvironment.getApplication();

        assertEquals("Ambulatoria|Internación", types.getAmbulatoria(context) + "|" + types.getInternacion(context));
        // Each label and each code maps to its code, while an unknown label and null both give the
        // empty string. The asked value doubles as the assertion message, so a failure names its
        // case.
        String[] asked = {"Ambulatoria", "Internación", "AUTORIZ_AMBUL", "AUTORIZ_INTERN", "Otra", null};
        String[] sent = {"AUTORIZ_AMBUL", "AUTORIZ_INTERN", "AUTORIZ_AMBUL", "AUTORIZ_INTERN", "", ""};
        for (int i = 0; i < asked.length; i++) {
            assertEquals(asked[i], sent[i], types.getType(asked[i], context));
        }
    }
}
