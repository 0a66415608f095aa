package SignIn;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * STAND-IN for the managed host's operating-system sign-in, a service outside this program. It
 * reads the users from a plain file (the setting signin.file, by default stubs/signin/users.txt
 * relative to the directory the programs are started in), one user a line:
 * name:password:admin, where admin is 1 for a user with administrator rights and 0 otherwise.
 * Empty lines and lines starting with # are skipped. The file is read on each call.
 */
public class SignInService {

	public static final String FILE_SETTING = "signin.file";
	public static final String DEFAULT_FILE = "stubs/signin/users.txt";

	/**
	 * @return true if the user exists and the password is his
	 */
	public static boolean checkPassword(String user, String password) throws IOException {
		String[] entry = findUser(user);
		return entry != null && entry[1].equals(password);
	}

	/**
	 * @return true if the user exists and has administrator rights
	 */
	public static boolean isAdministrator(String user) throws IOException {
		String[] entry = findUser(user);
		return entry != null && entry[2].trim().equals("1");
	}

	private static String[] findUser(String user) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(System.getProperty(FILE_SETTING, DEFAULT_FILE)), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				String[] entry = line.split(":", 3);
				if (entry.length == 3 && entry[0].equals(user))
					return entry;
			}
			return null;
		} finally {
			reader.close();
		}
	}
}
