/*
 * Loads and checks an authorization key from either a plain properties file or a DID file, chosen
 * by the file's extension. loadAuthKeyFile fills this object's fields in place, isValid judges
 * them against the time from NtpUtil, and expireInDays builds on that verdict. getIdLocal asks
 * JSenhaPWrapper for the local identifier that matches the same file type. Equality and hashing
 * look only at id, the two dates, canOverride and authCode.
 */
package br.com.welmeren.tds.server.protheus.license;

import com.welmeren.jsenhap.JSenhaPWrapper;
import com.welmeren.jsenhap.NtpUtil;
import com.welmeren.jsenhap.exception.JSenhaPWrapperException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.io.FilenameUtils;

public final class AuthKey {

	/**
	 * Compared case-insensitively against the file extension, both in the constructor and in
	 * loadAuthKeyFile.
	 */
	private static final String FILE_DID_EXTENSION = "DID";
	private String id;
	private String idDID;
	private Date createdAt;
	private Date expireAt;
	private boolean canOverride;
	private String authCode;
	private String filename;

	private boolean isDigitalId;
	private String bossEmail;
	private String bossId;
	private String devEmail;
	private String devId;
	private String contentDID;
	private long permissionDID;

	/**
	 * Evaluated in int arithmetic: 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int before
	 * widening to long.
	 */
	private static final long MILLISECONDS_PER_DAY = 1000 * 60 * 60 * 24;
	private static final long MILLISECONDS_PER_HOUR = 1000 * 60 * 60;
	private static final String EXPIRE_MESSAGE = "A autorização irá expirar em %s.";

	// Auth File
	private static final String AUTH_FILE_ID = "ID";
	private static final String AUTH_FILE_GENERATION = "GENERATION";
	private static final String AUTH_FILE_VALIDATION = "VALIDATION";
	private static final String AUTH_FILE_PERMISSION = "PERMISSION";
	private static final String AUTH_FILE_KEY = "KEY";

	// DID File
	private static final String DID_PC_INFO = "pc.infos";
	private static final String DID_CREATED_AT = "created.at";
	private static final String DID_EXPIRED_AT = "expire.at";
	private static final String DID_PRIVILEGES = "privileges";
	private static final String DID_ID = "id";
	private static final int DID_FULL_COMPILE = 1;
	private static final int DID_CAN_OVERRIDE = 2;
	private static final String DID_DEVELOPER_EMAIL = "dev.email";
	private static final String DID_DEVELOPER_ID = "dev.id";
	private static final String DID_BOSS_EMAIL = "boss.email";
	private static final String DID_BOSS_ID = "boss.id";

	/**
	 * AUTH_SDF parses plain key files and formats the expiry message; DID_SDF parses only DID
	 * dates.
	 */
	public static DateFormat AUTH_SDF = new SimpleDateFormat("dd/MM/yyyy");
	public static DateFormat DID_SDF = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Empty id and null dates and authCode, so isValid is false and isEmpty is true.
	 */
	public AuthKey() {
		this("", null, null, false, null, "");
	}

	public AuthKey(String id, Date createdAt, Date expireAt, boolean canOverride, String authCode, String filename) {
		this.id = id;
		this.createdAt = createdAt;
		this.expireAt = expireAt;
		this.canOverride = canOverride;
		this.authCode = authCode;
		// A null filename becomes "" so the extension lookup has a string to work on; the
		// extension alone decides isDigitalId.
		this.filename = (filename == null ? "" : filename);

		this.isDigitalId = FilenameUtils.getExtension(this.filename).equalsIgnoreCase(FILE_DID_EXTENSION);
		// Only the e-mails get "" here; devId, bossId, idDID and contentDID stay null until a DID
		// file is loaded.
		this.devEmail = "";
		this.bossEmail = "";
	}

	/**
	 * Copies only what the main constructor takes; DID-specific fields are not carried over and
	 * isDigitalId is re-derived from the filename. A null source gives the default state, except
	 * that authCode is "" instead of null.
	 */
	public AuthKey(AuthKey authKey) {
		this((authKey == null ? "" : authKey.getId()), (authKey == null ? null : authKey.getCreatedAt()),
				(authKey == null ? null : authKey.getExpireAt()), (authKey == null ? false : authKey.canOverride),
				(authKey == null ? "" : authKey.authCode),
				(authKey == null ? "" : authKey.getFilename()));
	}

	public String getId() {
		return id;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getExpireAt() {
		return expireAt;
	}

	public boolean isCanOverride() {
		return canOverride;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * Valid only when id is set and not "0000-0000", authCode is non-null, both dates exist,
	 * expiry is not yet past, creation is already past, and the span is at most 90 days plus one
	 * hour. For example, created 10 days ago and expiring in 85 gives 95 days, which is rejected.
	 */
	public boolean isValid() {
		boolean valid = true;
		long validadeMili;

		if (id == null || id.isEmpty() || id.equals("0000-0000")) {
			valid = false;

		} else {
			if (authCode == null) {
				valid = false;

			} else {
				if (createdAt != null && expireAt != null) {
					// A difference of exactly zero still counts as not expired.
					if (expireAt.getTime() - getCurrentTime() >= 0) {

						// A creation time equal to or after now is rejected.
						if (createdAt.getTime() - getCurrentTime() >= 0) {
							valid = false;
						} else {
							validadeMili = expireAt.getTime() - createdAt.getTime();

							// Long arithmetic: 86,400,000 * 90 + 3,600,000 = 7,779,600,000 ms.
							if (validadeMili > MILLISECONDS_PER_DAY * 30 * 3 + MILLISECONDS_PER_HOUR) {
								valid = false;
							}
						}
					} else {
						valid = false;
					}
				} else {
					valid = false;
				}
			}
		}

		return valid;
	}

	public long expireInDays() {
		long expireInDays = 0L;

		if (isValid()) {
			// Integer division truncates, so 36 hours left gives 1; an invalid key and one
			// expiring within a day both give 0.
			expireInDays = (getExpireAt().getTime() - getCurrentTime()) / MILLISECONDS_PER_DAY;
		}
		return expireInDays;
	}

	public String expireAtMessage() {
		// Always uses the dd/MM/yyyy format, whatever the file type; it is empty when there is no
		// expiry date.
		return getExpireAt() != null ? String.format(EXPIRE_MESSAGE, AUTH_SDF.format(getExpireAt())) : "";
	}

	/**
	 * Mutates and returns this. The file is decoded with the platform default charset. A missing
	 * date property parses "" and throws ParseException, leaving the fields assigned before it
	 * already overwritten.
	 */
	public AuthKey loadAuthKeyFile(String filename) throws IOException, ParseException {

		this.filename = filename;

		Properties propAuth = new Properties();
		File file = new File(filename);
		String[] parts;

		Reader rs;
		String content = new String(Files.readAllBytes(file.toPath()));

		if (FilenameUtils.getExtension(filename).equalsIgnoreCase(FILE_DID_EXTENSION)) {

			setDigitalID(true);
			// The part before the first "-----" is Base64 properties and the part after it becomes
			// authCode; without a separator, reading parts[1] throws
			// ArrayIndexOutOfBoundsException.
			parts = content.split("-----");
			byte[] decoded = Base64.getDecoder().decode(parts[0].getBytes());
			contentDID = new String(decoded);
			// Semicolons become line breaks so Properties.load reads one key per entry.
			rs = new StringReader(contentDID.replace(";", System.getProperty("line.separator")));
			propAuth.load(rs);

			// pc.infos é repassado sem processamento.
			id = propAuth.getProperty(DID_PC_INFO, "");
			// No default here, so idDID is null when the property is absent.
			idDID = propAuth.getProperty(DID_ID);

			createdAt = DID_SDF.parse(propAuth.getProperty(DID_CREATED_AT, ""));
			expireAt = DID_SDF.parse(propAuth.getProperty(DID_EXPIRED_AT, ""));
			authCode = parts[1];
			// A missing property means no privileges; a non-numeric value throws
			// NumberFormatException.
			permissionDID = Long.parseLong(propAuth.getProperty(DID_PRIVILEGES, "0"));
			// Both bits are required: privileges 3 grants override, while 2 alone does not.
			canOverride = ((permissionDID & DID_FULL_COMPILE) == DID_FULL_COMPILE)
					&& ((permissionDID & DID_CAN_OVERRIDE) == DID_CAN_OVERRIDE);
			devEmail = propAuth.getProperty(DID_DEVELOPER_EMAIL, "");
			bossEmail = propAuth.getProperty(DID_BOSS_EMAIL, "");
			devId = propAuth.getProperty(DID_DEVELOPER_ID, "");
			bossId = propAuth.getProperty(DID_BOSS_ID, "");
		} else {
			setDigitalID(false);

			rs = new StringReader(content);
			propAuth.load(rs);

			// A missing ID falls back to "0000-0000", which isValid rejects.
			id = propAuth.getProperty(AUTH_FILE_ID, "0000-0000");
			createdAt = AUTH_SDF.parse(propAuth.getProperty(AUTH_FILE_GENERATION, ""));
			expireAt = AUTH_SDF.parse(propAuth.getProperty(AUTH_FILE_VALIDATION, ""));
			// Only the exact text "1" grants override.
			canOverride = "1".equals(propAuth.getProperty(AUTH_FILE_PERMISSION, "0"));
			// Null when KEY is absent, which makes isValid false.
			authCode = propAuth.getProperty(AUTH_FILE_KEY);

			// The e-mails are cleared so that values from an earlier DID load do not remain, but
			// the DID ids, contentDID and permissionDID are left as they were.
			devEmail = "";
			bossEmail = "";
		}

		return this;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("AuthKey [");
		sb.append("type = " + (isDigitalID() ? "DID" : "AUT"));
		sb.append("id = " + id);
		sb.append("createdAt = " + createdAt);
		sb.append("expireAt = " + expireAt);
		sb.append("canOverride = " + canOverride);
		sb.append("authCode = " + authCode);
		sb.append("developer = " + devEmail);
		sb.append("boss = " + bossEmail);
		sb.append("[");

		return sb.toString();
	}

	/**
	 * Read separately on each call, so the two comparisons in isValid each take their own reading.
	 */
	public long getCurrentTime() {
		return NtpUtil.getInstance().getTime().getTimeInMillis();
	}

	@Override
	public int hashCode() {
		// The fields match those compared in equals, with 1231 and 1237 as the boolean hash
		// values; filename, file type and DID-only fields are ignored.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((createdAt == null) ? 0 : createdAt.hashCode());
		result = prime * result + ((expireAt == null) ? 0 : expireAt.hashCode());
		result = prime * result + (canOverride ? 1231 : 1237);
		result = prime * result + ((authCode == null) ? 0 : authCode.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AuthKey other = (AuthKey) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (createdAt == null) {
			if (other.createdAt != null)
				return false;
		} else if (!createdAt.equals(other.createdAt))
			return false;
		if (expireAt == null) {
			if (other.expireAt != null)
				return false;
		} else if (!expireAt.equals(other.expireAt))
			return false;
		if (canOverride != other.canOverride)
			return false;
		if (authCode == null) {
			if (other.authCode != null)
				return false;
		} else if (!authCode.equals(other.authCode))
			return false;

		return true;
	}

	public boolean isDigitalID() {
		return isDigitalId;
	}

	public void setDigitalID(boolean isDigital) {
		this.isDigitalId = isDigital;
	}

	public String getBossEmail() {
		return bossEmail;
	}

	public void setBossEmail(String boss) {
		this.bossEmail = boss;
	}

	public String getDeveloperEmail() {
		return devEmail;
	}

	public void setDeveloperEmail(String developer) {
		this.devEmail = developer;
	}

	public String getContentDID() {
		return contentDID;
	}

	public void setContentDID(String content) {
		this.contentDID = content;
	}

	/**
	 * Asks for the DID identifier or the regular one according to the file type; on a wrapper
	 * exception it prints the trace and returns "0000-0000".
	 */
	public String getIdLocal() {
		String result = "0000-0000";

		if (isDigitalID()) {
			try {
				result = JSenhaPWrapper.getInstance().getDidID();
			} catch (JSenhaPWrapperException e) {
				e.printStackTrace();
			}
		} else {
			try {
				result = JSenhaPWrapper.getInstance().getID();
			} catch (JSenhaPWrapperException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public long getPermissionDID() {
		return permissionDID;
	}

	public void setPermissionDID(long permissionDID) {
		this.permissionDID = permissionDID;
	}

	public String getIdDID() {
		return idDID;
	}

	public void setIdDID(String idDID) {
		this.idDID = idDID;
	}

	public String getBossId() {
		return bossId;
	}

	public void setBossId(String bossId) {
		this.bossId = bossId;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public boolean isEmpty() {
		// True only when authCode is null or empty and both dates are null; id plays no part.
		return !((authCode != null && !authCode.isEmpty()) || (createdAt != null) || (expireAt != null));
	}

}
