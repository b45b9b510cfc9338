package com.solvilix.kneet.v2.common.security;

/**
 * 데이터 패딩 처리 서비스를 위한 클래스, NULL Padding 지원
 *
 */
public class CryptoPaddingSvcImpl implements CryptoPaddingSvc {
	
	private final byte PADDING_VALUE = 0;	//null padding
	
	
	/**
	 * 패딩 처리 매서드
	 * 
	 * @param byte[] bytesData : 패딩 전 데이터
	 * @param int   blockSize : 패딩 단위
	 * @return byte[] : 패딩 이후 데이터
	 */
	@Override
	public byte[] addPadding(byte[] bytesData, int blockSize) {
		// This holds the remainder, not the pad length. For example, 13 bytes with blockSize 16
		// gives 13, so 3 zero bytes are added to reach 16. blockSize 0 throws ArithmeticException.
		int paddingCnt = bytesData.length % blockSize;		
		byte[] result;
		
		if(paddingCnt != 0){
			//패딩 결과 byte
			result = new byte[bytesData.length+(blockSize-paddingCnt)];
			
			//SOURCE BYTES COPY
			System.arraycopy(bytesData, 0, result, 0, bytesData.length);
			
			//PADDING
			int addPaddingCnt = blockSize - paddingCnt;
			for(int i=0 ; i < addPaddingCnt ; i++){
				
				result[bytesData.length+i] = PADDING_VALUE;
			}					
		}else{
			//PADDING 할 필요 없는 경우
			result = bytesData;
		}
		
		return result;
	}

	
	/**
	 * 패딩 해제 매서드
	 * 
	 * @param byte[] bytesData : 패딩 상태 데이터
	 * @param int   blockSize : 패딩 단위
	 * @return byte[] : 패딩 해제 데이터
	 */
	@Override
	public byte[] removePadding(byte[] bytesData, int blockSize) {
		int paddingCnt = 0;
		
		//해당 블록에서 패딩처리 데이터 확인
		for(int i=bytesData.length-1; i >= Math.max(0, bytesData.length-blockSize); i--){
			if(bytesData[i] == PADDING_VALUE){
				paddingCnt++;
			}else{
				break;
			}
		}
		
		//패딩 해제하여 새로운 데이터 복사
		byte[] result = new byte[bytesData.length-paddingCnt];
		System.arraycopy(bytesData, 0, result, 0, result.length);
		
		return result;
	}


}
