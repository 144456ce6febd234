package unnamed;

public class AppConstants2 {
	public static final String keyQ = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String keyR = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String keyS = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String keyT = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String keyU = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String keyV = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String keyW = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String keyA = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String keyS2 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final int versionCode = ServiceRouter.getInstance().getAppListener().getVersionCode();
	public static final String keyB = ServiceRouter.getInstance().getAppListener().getKeyB();
	public static final String keyC = ServiceRouter.getInstance().getAppListener().getKeyC();
	public static final String keyD = ServiceRouter.getInstance().getAppListener().getKeyD();
	public static final String keyE = ServiceRouter.getInstance().getAppListener().getKeyE();
	public static final String keyF = ServiceRouter.getInstance().getAppListener().getKeyF();
	public static final String keyG = ServiceRouter.getInstance().getAppListener().getKeyG();
	public static final String keyH = ServiceRouter.getInstance().getAppListener().getKeyH();
	public static final String keyI = ServiceRouter.getInstance().getAppListener().getKeyI();
	public static final String keyJ = ServiceRouter.getInstance().getAppListener().getKeyJ();
	public static final String keyK = ServiceRouter.getInstance().getAppListener().getKeyK();
	public static final String keyL = ServiceRouter.getInstance().getAppListener().getKeyL();
	public static final String keyM = ServiceRouter.getInstance().getAppListener().getKeyM();
	public static final String keyN = ServiceRouter.getInstance().getAppListener().getKeyN();
	public static final String keyO = ServiceRouter.getInstance().getAppListener().getKeyO();
	public static final String keyP = ServiceRouter.getInstance().getAppListener().getKeyP();
	public static final String keyX = ServiceRouter.getInstance().getAppListener().getKeyX();
	public static final String keyY = ServiceRouter.getInstance().getAppListener().getKeyY();
	public static final String keyZ = ServiceRouter.getInstance().getAppListener().getKeyZ();
	public static final String keyBB = ServiceRouter.getInstance().getAppListener().getKeyBB();
	public static final String keyCC = ServiceRouter.getInstance().getAppListener().getKeyCC();
	public static final String keyDD = ServiceRouter.getInstance().getAppListener().getKeyDD();
	public static final String keyEE = ServiceRouter.getInstance().getAppListener().getKeyEE();
	public static final String keyFF = ServiceRouter.getInstance().getAppListener().getKeyFF();
	public static final String keyGG = ServiceRouter.getInstance().getAppListener().getKeyGG();
	public static final String keyHH = ServiceRouter.getInstance().getAppListener().getKeyHH();
	public static final String keyII = ServiceRouter.getInstance().getAppListener().getKeyII();
	public static final String keyJJ = ServiceRouter.getInstance().getAppListener().getKeyJJ();
	public static final String keyKK = ServiceRouter.getInstance().getAppListener().getKeyKK();
	public static final String keyLL = ServiceRouter.getInstance().getAppListener().getKeyLL();
	public static final String keyMM = ServiceRouter.getInstance().getAppListener().getKeyMM();
	public static final String keyNN = ServiceRouter.getInstance().getAppListener().getKeyNN();
	public static final int maxCount = ServiceRouter.getInstance().getAppListener().getMaxCount();
	public static final String keyPP = ServiceRouter.getInstance().getAppListener().getKeyPP();
	public static final String keyQQ = ServiceRouter.getInstance().getAppListener().getKeyQQ();
	public static final String keyRR = ServiceRouter.getInstance().getAppListener().getKeyRR();
	public static final String keyTT = ServiceRouter.getInstance().getAppListener().getKeyTT();
	
	public static final String keyUU = ServiceRouter.getInstance().getAppListener().getKeyUU();
	public static final String keyVV = ServiceRouter.getInstance().getAppListener().getKeyVV();
	public static final String keyWW = ServiceRouter.getInstance().getAppListener().getKeyWW();
	public static final String keyXX = ServiceRouter.getInstance().getAppListener().getKeyXX();
	public static final String keyYY = ServiceRouter.getInstance().getAppListener().getKeyYY();
	public static final String keyZZ = ServiceRouter.getInstance().getAppListener().getKeyZZ();
	
	public static final String keyAA = ServiceRouter.getInstance().getAppListener().getKeyAA();
	public static final String keyAB = ServiceRouter.getInstance().getAppListener().getKeyAB();
	public static final String keyAC = ServiceRouter.getInstance().getAppListener().getKeyAC();
	public static final String keyAD = ServiceRouter.getInstance().getAppListener().getKeyAD();
	public static final String keyAE = ServiceRouter.getInstance().getAppListener().getKeyAE();
	public static final String keyAF = ServiceRouter.getInstance().getAppListener().getKeyAF();
	public static final String keyAG = ServiceRouter.getInstance().getAppListener().getKeyAG();
	public static final String keyAH = ServiceRouter.getInstance().getAppListener().getKeyAH();
	public static final String keyAI = ServiceRouter.getInstance().getAppListener().getKeyAI();
	
}
