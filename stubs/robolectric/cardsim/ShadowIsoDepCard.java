package cardsim;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

/**
 * Stand-in for the NFC reader's link to a card (see {@link CardSimulator}): IsoDep hands each command to the
 * card that lies on the reader, and a missing card is a lost tag. robolectric.properties names this shadow.
 */
@Implements(IsoDep.class)
public class ShadowIsoDepCard extends ShadowIsoDep {
  @Implementation
  @Override
  protected byte[] transceive(byte[] command) throws IOException {
    CardSimulator card = CardSimulator.current;
    if (card == null) {
      throw new TagLostException("No card on the reader");
    }
    return card.process(command);
  }
}
