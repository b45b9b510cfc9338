/*
 * Declares SEED encryption and decryption over bytes and strings, with overloads taking an
 * explicit key and optional charset name. The Base64 and URL-encoded forms take no key argument,
 * so their key must come from the implementation.
 */
package com.solvilix.kneet.v2.common.security;

import java.io.UnsupportedEncodingException;

/**
 * SEED 암호화 / 복호화를 위한 인터페이스  
 *
 */
public interface SeedCipherSvc {

	public boolean isTest();
	
	public byte[] encrypt(byte[] plainBytes, byte[] key);
	
	/**
	 * Overloads with a charset name declare UnsupportedEncodingException for an unknown charset.
	 */
	public byte[] encrypt(String plainStr, byte[] key, String charSetName) throws UnsupportedEncodingException;
	
	public byte[] encrypt(String plainStr, byte[] key);
	
	public String encryptBase64(String plainStr) throws UnsupportedEncodingException;
	
	public String encryptBase64ByURLEncooder(String plainStr) throws UnsupportedEncodingException;
	
	
	public byte[] decrypt(byte[] cipherBytes, byte[] key);
	
	public String decryptAsString(byte[] cipherBytes, byte[] key);
	
	public String decryptAsString(byte[] cipherBytes, byte[] key, String charSetName) throws UnsupportedEncodingException;
	
	/**
	 * Reverses encryptBase64, returning the plaintext as a string.
	 */
	public String decryptAsStringBase64(String cipherStr) throws UnsupportedEncodingException;
	
	public String decryptAsStringBase64ByURLDecoder(String cipherStr) throws UnsupportedEncodingException;
	

}
