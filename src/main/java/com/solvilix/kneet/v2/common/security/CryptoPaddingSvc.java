package com.solvilix.kneet.v2.common.security;

/**
 * Crypto 데이터 등 특정 데이터의 패딩 처리를 위한 인터페이스
 *  
 *
 */
public interface CryptoPaddingSvc {

	/**
	 * removePadding is meant to undo addPadding for the same blockSize.
	 */
	public byte[] addPadding(byte[] bytesData, int blockSize);
	
	public byte[] removePadding(byte[] bytesData, int blockSize);
	
}
