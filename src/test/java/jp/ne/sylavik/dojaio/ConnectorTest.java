/*
 * Follows the scratch pad's lifecycle. With no file, an input stream is null. checkScratchPad
 * returns false when the folder is missing. It returns true only when it creates and zero-fills
 * the file, and false with the size unchanged once the file exists. Streams opened with ";pos="
 * start at that byte offset.
 */
package jp.ne.sylavik.dojaio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

import jp.ne.sylavik.core.CoreSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectorTest {

	@Test
	public void scratchPadIsCreatedOnlyWhenFilledThenWrittenAndReadAtPos() throws Exception {
		CoreSystem.context = RuntimeEnvironment.getApplication();
		File sp = new File("/data/data/" + CoreSystem.context.getPackageName() + "/sp");
		sp.delete();
		assertNull(Connector.openDataInputStream("scratchpad:///0"));
		// Without its folder the file can be neither created nor filled.
		sp.getParentFile().delete();
		boolean ready = Connector.checkScratchPad();
		// The folder is restored straight after the call, before its result is checked.
		sp.getParentFile().mkdirs();
		assertFalse(ready);

		assertTrue(Connector.checkScratchPad());
		assertArrayEquals(new byte[Connector.m_ScratchPadSize], Files.readAllBytes(sp.toPath()));

		DataOutputStream out = Connector.openDataOutputStream("scratchpad:///0;pos=5");
		for (int i = 0; i < 16; i++) {
			// With pos=5, the values 1 to 16 land at offsets 5 to 20.
			out.writeByte(i + 1);
		}
		out.close();
		// Without pos, writing starts at offset 0, so 9 replaces the first byte.
		out = Connector.openDataOutputStream("scratchpad:///0");
		out.writeByte(9);
		out.close();
		assertFalse(Connector.checkScratchPad());
		assertEquals(Connector.m_ScratchPadSize, sp.length());

		DataInputStream in = Connector.openDataInputStream("scratchpad:///0;pos=12");
		// Offset 12 holds value 12 - 5 + 1 = 8.
		assertEquals(8, in.readByte());
		in.close();
		in = Connector.openDataInputStream("scratchpad:///0");
		assertEquals(9, in.readByte());
		// Offset 1 was never written, since the positioned write began at 5.
		assertEquals(0, in.readByte());
		in.close();
	}
}
