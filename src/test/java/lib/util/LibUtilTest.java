/*
 * Plain JVM checks of lib.util helpers. The first encrypts a JSON body with DES/CBC/PKCS5Padding
 * under the key later passed to DES.decryptDES and Base64-encodes it. It expects the JSON back,
 * then expects plain JSON bodies to throw. The second checks DateUtil's month and day offsets and
 * weekday lookup, and PackageUtil's version comparison.
 */
package lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

public class LibUtilTest {

    /** HttpUtilsImp keeps the body as it came when decryptDES throws: plain JSON must make it throw. */
    @Test
    public void desDecodesEncryptedBodiesAndRefusesPlainJson() throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("changeme".getBytes())),
                new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        String body = Base64.getEncoder().encodeToString(c.doFinal("{\"code\":\"200\"}".getBytes(StandardCharsets.UTF_8)));
        assertEquals("{\"code\":\"200\"}", DES.decryptDES(body, "changeme"));
        for (String plain : new String[]{"{\"code\":\"200\",\"msg\":\"\",\"data\":[]}", "[1,2]", "{}"}) {
            try {
                DES.decryptDES(plain, "changeme");
                // fail throws an AssertionError, which is not an Exception, so the catch below
                // does not swallow it; any exception from decryptDES passes.
                fail(plain);
            } catch (Exception expected) {
            }
        }
    }

    /** The sign-in calendar takes the last day of a month as the first of the next less one day. */
    @Test
    public void monthEndAndWeekday() {
        // Adding one month to 2024-02-01 gives 2024-03-01, and one day less gives 2024-02-29, the
        // end of the leap-year February.
        long end = DateUtil.getDateOff(DateUtil.getDateOff("2024-2-01", Calendar.MONTH, 1, "yyyy-MM-dd"), Calendar.DAY_OF_MONTH, -1);
        assertEquals("29", DateUtil.formatDate(end, "d"));
        assertEquals(Calendar.THURSDAY, DateUtil.getDayInWeek("2024-02-01", "yyyy-MM-dd"));
        // Parts compare as numbers, so 10 beats 9, and a missing part counts as zero, so 2.0
        // equals 2.0.0.
        assertEquals(1, PackageUtil.compareVersionName("1.10.0", "1.9"));
        assertEquals(0, PackageUtil.compareVersionName("2.0", "2.0.0"));
    }
}
