/*
 * Emulates a scratchpad storage area as one file in the app's data directory, read and written
 * through data streams positioned by a ";pos=" offset in a URL string. checkScratchPad creates the
 * file and fills it with zero bytes the first time, and the open methods then read it or overwrite
 * it in place. The path is built from CoreSystem.context when the class is initialized, so the
 * Context must already be set or initialization fails with a NullPointerException.
 */
package jp.ne.sylavik.dojaio;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import jp.ne.sylavik.core.CoreSystem;
import jp.ne.sylavik.core.DebugLog;

public class Connector
{
	private static final String SCRATCHPAD_FILE_NAME = "sp";
	/**
	 * Number of zero bytes written when the file is created; change it before checkScratchPad
	 * runs. The initializer reads a compile-time constant, so it is 30000 even though that
	 * constant is declared below.
	 */
	public static int m_ScratchPadSize = Connector.SCRATCHPAD_DEFAULT_SIZE;
	private static final int SCRATCHPAD_DEFAULT_SIZE = 30000;

	private static File m_File = null;

	// パッケージ名を使用してフルパスを生成する。
	private static final String SCRATCHPAD_PATH = "/data/data/"+CoreSystem.context.getPackageName()+"/"+SCRATCHPAD_FILE_NAME;

	static {
		m_File = new File(SCRATCHPAD_PATH);
	}

	/**
	 * Returns true only when the file was missing and was filled; false means it already existed
	 * or the fill failed.
	 */
	public static boolean checkScratchPad() {
		DebugLog.w("Connecter", "checkScratchPad() - start");
		if (m_File.exists() == false) {
			try {
				m_File.createNewFile();
			}
			catch (IOException e) {
				DebugLog.w("Connecter", "checkScratchPad() - File Create Failed.");
			}

			// A failed createNewFile is only logged; the "rw" open below creates the file anyway.
			try {
				// With no ";pos=" the output stream starts at offset 0.
				DataOutputStream out = Connector.openDataOutputStream("scratchpad:///0");
				if (out == null) {
					throw new FileNotFoundException(SCRATCHPAD_PATH);
				}
				byte[] buf = new byte[m_ScratchPadSize];
				for (int i = 0; i < m_ScratchPadSize; i++) {
					buf[i] = 0;		// 0で初期化
				}
				out.write(buf, 0, m_ScratchPadSize);
				out.flush();
				out.close();
			}
			catch (IOException e) {
				DebugLog.w("Connecter", "checkScratchPad() - File Write Failed.");
				return false;
			}

			DebugLog.w("Connecter", "checkScratchPad() - File Create!");

			return true;
		}
		else {
			DebugLog.w("Connecter", "checkScratchPad() - File Exists");
		}

		return false;
	}

	public static DataInputStream openDataInputStream(String url) {
		DataInputStream inputStream = null;
		try {
			inputStream = new DataInputStream(new FileInputStream(SCRATCHPAD_PATH));
		}
		catch (FileNotFoundException e) {
			DebugLog.w("_Connector", "openDataInputStream() - DataInputStream Allocate Failed.");
			inputStream = null;
		}
		long skipValue = getPos(url);
		if ((inputStream != null) && (skipValue != -1)) {
			try {
				inputStream.skip(skipValue);
			}
			catch (IOException e) {
				DebugLog.w("_Connector", "openDataInputStream() - DataInputStream skip Failed.");
			}
		}

		return inputStream;
	}

	/**
	 * Returns null if the file cannot be opened. The file is not truncated, and the stream starts at
	 * the ";pos=" offset, or at 0 when the URL gives none.
	 */
	public static DataOutputStream openDataOutputStream(String url)
	{
		DataOutputStream outputStream = null;
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(SCRATCHPAD_PATH, "rw");
			// The FileOutputStream shares the RandomAccessFile's descriptor and file pointer, so
			// the seek below sets where writes land; "rw" creates a missing file without
			// truncating it.
			outputStream = new DataOutputStream(new FileOutputStream(file.getFD()));
		}
		catch (IOException e) {
			DebugLog.w("_Connector", "openDataOutputStream() - DataOutputStream Allocate Failed.");
			outputStream = null;
		}
		long skipValue = getPos(url);
		if ((outputStream != null) && (skipValue != -1)) {
			try {
				file.seek(skipValue);
			}
			catch (IOException e) {
				DebugLog.w("_Connector", "openDataOutputStream() - DataOutputStream seek Failed.");
			}
		}

		return outputStream;
	}

	// URLの";pos="以降に指定された整数値を返す（指定がなければ-1）
	private static long getPos(String url)
	{
		int ret = 0;
		char s[] = url.toCharArray();
		int status = 0;

		for (int i = 0; i < s.length; i++) {
			if (status == 5) {
				ret *= 10;
				ret += Integer.parseInt("" + s[i]);
			}
			if (s[i] == ';' && status == 0) {
				status++;
			}
			if (s[i] == 'p' && status == 1) {
				status++;
			}
			if (s[i] == 'o' && status == 2) {
				status++;
			}
			if (s[i] == 's' && status == 3) {
				status++;
			}
			if (s[i] == '=' && status == 4) {
				status++;
			}
		}

		if (status != 5) {
			ret = -1;
		}

		return ret;
	}
}
