package LorvaVia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathExtendUtilsTest {

    /** Money rounds half up on the decimal text, not on the nearest double (2.675 is 2.67499... as a double). */
    @Test
    public void roundsMoneyHalfUpWithoutDoubleError() {
        assertEquals("2.68", MathExtendUtils.stringToString("2.675"));
        assertEquals("0.30", MathExtendUtils.add("0.1", "0.2"));
        assertEquals("0.00", MathExtendUtils.sub("0.3", "0.3"));
    }

    /** A salary range in thousands shows one trimmed decimal, though the caller passes a float (8.3f is 8.3000002). */
    @Test
    public void salaryInThousandsDropsFloatNoiseAndTrailingZero() {
        assertEquals("8.3-12K", CommonUtils.getSalary(8300, 12000));
    }

    /** Empty or half-typed input counts as zero, so the screens' "0.00" check clears it instead of crashing. */
    @Test
    public void unparsableInputIsZero() {
        assertEquals("0.00", MathExtendUtils.stringToString("."));
        assertEquals("0.00", MathExtendUtils.mul("", "22"));
    }
}
