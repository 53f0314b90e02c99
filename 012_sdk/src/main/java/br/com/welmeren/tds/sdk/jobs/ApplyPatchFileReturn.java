package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.osgi.messageservice.ApplyPatchMode;
import br.com.welmeren.tds.sdk.Messages;

import java.util.List;

/**
 * One patch file of an apply or validation and what the server answered for it.
 */
public class ApplyPatchFileReturn {

	public static final String RPO_CONTAINS_MORE_RECENT_OBJECTS = Messages.ApplyPatchFileReturn_0;

	public enum MessageType {
		DUPLICATE_FILE, ERROR, NEW, NEW_ZIP, NOT_SIGNED, OK, WARNING
	}

	private final String patchFile;
	private final String originalFile;
	private final boolean local;
	private MessageType messageType = MessageType.OK;
	private ApplyPatchMode applyMode;
	private List<String[]> oldPrograms;
	private String validationMessage;
	private boolean patchSigned;

	/**
	 * @param patchFile    the patch path, on this machine when local, else on the server
	 * @param originalFile the file the patch was taken from (a compressed file), or null
	 * @param local        whether the patch must first be copied to the server
	 */
	public ApplyPatchFileReturn(final String patchFile, final String originalFile, final boolean local) {
		this.patchFile = patchFile;
		this.originalFile = originalFile;
		this.local = local;
	}

	public String getPatchFile() {
		return patchFile;
	}

	public String getPatchFullPath() {
		return patchFile;
	}

	public String getOriginalFile() {
		return originalFile;
	}

	public boolean isLocal() {
		return local;
	}

	public boolean isAcceptUnsignedPatch() {
		return false;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(final MessageType messageType) {
		this.messageType = messageType;
	}

	public ApplyPatchMode getApplyMode() {
		return applyMode;
	}

	public void setApplyMode(final ApplyPatchMode applyMode) {
		this.applyMode = applyMode;
	}

	public List<String[]> getOldPrograms() {
		return oldPrograms;
	}

	public void setOldPrograms(final List<String[]> oldPrograms) {
		this.oldPrograms = oldPrograms;
	}

	public String getValidationMessage() {
		return validationMessage;
	}

	public void setValidationMessage(final String validationMessage) {
		this.validationMessage = validationMessage;
	}

	public boolean isPatchSigned() {
		return patchSigned;
	}

	public void setPatchSigned(final boolean patchSigned) {
		this.patchSigned = patchSigned;
	}
}
