package br.com.welmeren.tds.pretoriano.security;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Checks the signature of a digital ID against the issuer's public key (X.509 encoded, resource
 * {@value #PUBLIC_KEY} beside this class). Without that key every signature is refused.
 */
public class VerSig {

	public static final String PUBLIC_KEY = "public.key"; //$NON-NLS-1$

	public boolean verifySignature(String content, String signature) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, SignatureException, IOException {
		byte[] encodedKey;
		try (InputStream in = VerSig.class.getResourceAsStream(PUBLIC_KEY)) {
			if (in == null) {
				throw new IOException("public key not found: " + PUBLIC_KEY); //$NON-NLS-1$
			}
			encodedKey = in.readAllBytes();
		}
		PublicKey key = KeyFactory.getInstance("DSA", "SUN").generatePublic(new X509EncodedKeySpec(encodedKey)); //$NON-NLS-1$ //$NON-NLS-2$
		Signature sig = Signature.getInstance("SHA1withDSA", "SUN"); //$NON-NLS-1$ //$NON-NLS-2$
		sig.initVerify(key);
		sig.update(content.getBytes(StandardCharsets.UTF_8));
		try {
			return sig.verify(Base64.getMimeDecoder().decode(signature.trim()));
		} catch (IllegalArgumentException e) {
			throw new SignatureException(e);
		}
	}
}
