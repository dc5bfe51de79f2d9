/*
 * Checks PaymentMethodDTO.Companion.from, which turns the SDK's alias results into the DTO posted
 * to the backend. A card keeps its alias, masked number, type name, expiry year and month, and its
 * holder name is split into first and last name. A method without card data gets an empty masked
 * number and null names and expiry.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ch.datatrans.payment.CardMethod;
import ch.datatrans.payment.PaymentMethod;
import ch.datatrans.payment.PaymentMethodType;

/** The payment method that the app posts to the backend, made from the SDK's alias result. */
public class PaymentMethodDTOTest {

    @Test
    public void cardAliasKeepsExpiryAndSplitsTheHolderAtTheFirstSpace() {
        PaymentMethodDTO card = PaymentMethodDTO.Companion.from(
                new CardMethod(PaymentMethodType.VISA, "alias-1", "424242xxxxxx4242", 2030, 12, "Anna Maria Muster"));
        // A three-word holder name gives its first word as the first name and the other two words
        // as the last name.
        assertEquals(new PaymentMethodDTO("alias-1", "424242xxxxxx4242", "Anna", "Maria Muster", "VISA", 2030, 12), card);

        PaymentMethodDTO initial = PaymentMethodDTO.Companion.from(
                new CardMethod(PaymentMethodType.MASTERCARD, "alias-2", "5555xx", 2031, 1, "A Muster"));
        // When the first word is a single letter, the first name comes out null and the rest
        // becomes the last name.
        assertNull(initial.getFirstName());
        assertEquals("Muster", initial.getLastName());

        PaymentMethodDTO oneName = PaymentMethodDTO.Companion.from(
                new CardMethod(PaymentMethodType.VISA, "alias-4", "424242xxxxxx4242", 2030, 12, "Madonna"));
        // A one-word holder name becomes the first name, and the last name is null.
        assertEquals("Madonna", oneName.getFirstName());
        assertNull(oneName.getLastName());

        PaymentMethodDTO twint = PaymentMethodDTO.Companion.from(new PaymentMethod(PaymentMethodType.TWINT, "alias-3"));
        // A plain PaymentMethod gives its alias, an empty card number, null names and expiry, and
        // the enum's name as the type.
        assertEquals(new PaymentMethodDTO("alias-3", "", null, null, "TWINT", null, null), twint);
    }
}
