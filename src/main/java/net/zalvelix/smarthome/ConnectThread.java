/*
 * Runs one connection attempt for a P2PDevice on its own thread, then hands the open session to a
 * receive thread. If sessionId is negative, it resets the connection fields, waits retryInterval
 * when that is positive, and opens a session through PPPP_APIs using an init string picked by the
 * first letters of resetKey. A failed open records a status, reports it and returns. With a
 * session in hand, it reads the session mode and starts an IOCtrlRecvThread unless one exists.
 * Both return paths set device.connectThread to null.
 */
package net.zalvelix.smarthome;

import com.p2p.pppp_api.PPPP_APIs;
import com.p2p.pppp_api.st_WiFly_Session;

import java.util.Arrays;

class ConnectThread
  extends Thread
{
  /**
   * Shared device whose fields this thread reads and writes directly, with no locking in this
   * class.
   */
  final P2PDevice device;
  
  ConnectThread(P2PDevice device)
  {
    super();
    this.device = device;
  }
  
  public void run()
  {
    super.run();
    System.out.println("----ThreadConnect going...");
    // A non-negative sessionId skips the connect step and goes straight to the session check and
    // receive-thread startup below.
    if (this.device.sessionId < 0)
    {
      // Status 2101 is set and reported before connecting, and the key buffer and flags are
      // cleared so nothing from an earlier session carries into this one.
      this.device.status = 2101;
      this.device.notifyStatus(2101, 0, 0);
      Arrays.fill(this.device.aesKey, (byte)0);
      this.device.connected = false;
      this.device.avRunning = false;
      // Sleeps only when retryInterval is positive; an interrupt is printed and the connect goes
      // ahead anyway.
      if (this.device.retryInterval > 0) {
        try
        {
          Thread.sleep(this.device.retryInterval);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      // The connection init string is chosen by the device id prefix
      if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("WSIT")) {
        // substring(0, 4) needs resetKey to be at least four characters long; a shorter key throws
        // StringIndexOutOfBoundsException before any connect call.
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "CAACEIAGLPJLDOJFBNGFAKEMCBMJHFIOGPBKELBKCANGPIPAHMAPHAOICOLNMLKAEIJCLDHGPJMLGPFPILMDJGBOJHPAEICAFJDDGAACNGLJEADNAL");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("WFLY")) {
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "EFGBFFBJKFJJGFJDEFHPFBEMHMNGHFNFGPFJBDCBAHJALILKDGADCKPCGNLJIJLJAKMPKDDIOLMDBJCKJNNAJK");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("UDYG")) {
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "ECGAEIBIKBJMHNJNEIGFENENHLMNHDNJGFEPBMCMBDIGLGLNCGBGCCOEHPLDJMKHBDMJLKCGPMMMAJDCIENCIFBFNDPN");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("BTSL")) {
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "EEGGFCBNKHJMGAJPELGLFJEGHBMDHNNEGDEJBKCKBEIKLKLBCKBMCIONHBKJJLKNBJMDLICEOIMHAHDBJLNBICAI");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("XDXC")) {
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "EGGHFDBMKGJEGIJHEDGPFNECHFMAHONAGPFJBFCGBGJOLBLLCBALCAOHHJLFJNKOAGMDLDCBONMCAGDMJGNPIKBJML");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("JYBC")) {
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "ECGDEIBIKBJPHPJPEJGNEBEBHGNMHMNFGKFMBACFBPJHLLLBCDAJCHPPGELNJBLNAKMGLMDIODMEBOCNJPNAJK");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("JDPC")) {
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "EBGGENBNKNIJGKIKFIHLELFEGHNAGMMMGMEFBGCBBBJLLELJCKAACCPIGDKNIFLBBL");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("ACTN")) {
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "EBGIEABAKJJFHPJPEKGHEOEOHLMFGANEGLEEAMCDBCIMLMLPCKAACLOIGOLPJGKBAJMELODKOBMIBCCBJNMJ");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("UDZC")) {
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "EFGNFJBCKDIHGMIMFKHMFHFFGENKGGMLHMEKAOCBBLIPKJLPCMBBDJODHIKOIIKEBDNCKDCHPENJBIDG");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("ZNEN")) {
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "EFGBFFBJKEJPGDJMEAGHFFENHONEHDNPHPFGBDCEACJALMKIDLAMCCPKGFLBIBLLAINCKHDNPBNNBJCKIC");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("TPMS")) {
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "EFGNFJBOKPILGKJHFNHLFGFEGFNLGHMGHBEHAJDLBNIJKFLDCABNDFOPHEKCIEKIBPNNKICMPHNBAJ");
      } else if (this.device.resetKey.substring(0, 4).equalsIgnoreCase("FETT")) {
        // Only the FETT prefix uses WiFly_Connect without an init string. This test must come
        // before the three-letter FET check below, which would also match a key like FETT01.
        this.device.sessionId = PPPP_APIs.WiFly_Connect(this.device.resetKey, (byte)1, 0);
      } else if (this.device.resetKey.substring(0, 3).equalsIgnoreCase("FET")) {
        // Any key that starts with FET but not FETT, for example FET123, lands here.
        this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "ADHOAFAJPFJHCKIJAIDBFNECGIIIHPJDHDAOAHCIEOINOHPBCAEJDCLEGKOCJDPMBPMGPEGMKANIEJDPNFMINKFCMCKFAFCNFEDLGABOJAPEANHAAPFMKEJNGBMJEICIFKBBGBMJDFMIDCAG");
      } else {
        // Keys with no listed prefix fall back to the same init string used for WFLY.
        this.device.sessionId = this.device.sessionId = PPPP_APIs.WiFly_ConnectByServer(this.device.resetKey, (byte)1, 0, "EFGBFFBJKFJJGFJDEFHPFBEMHMNGHFNFGPFJBDCBAHJALILKDGADCKPCGNLJIJLJAKMPKDDIOLMDBJCKJNNAJK");
      }
      System.out.println("*** Conn:" + this.device.resetKey + ", m_handleSession:" + this.device.sessionId);
      if (this.device.sessionId < 0)
      {
        // Codes -4 and -8 give status 2103 and dispatch nothing. Any other negative result sets
        // 2105, unless status is already 2107, and dispatches that status as bytes with code 22.
        if ((this.device.sessionId != -4) && (this.device.sessionId != -8))
        {
          if (this.device.status != 2107) {
            this.device.status = 2105;
          }
          byte[] statusBytes = ByteUtils.intToBytes(this.device.status);
          this.device.dispatchData(22, statusBytes);
        }
        else
        {
          this.device.status = 2103;
        }
        // Reports the final status together with the negative session code, then ends without
        // starting a receive thread.
        this.device.notifyStatus(this.device.status, this.device.sessionId, 0);
        System.out.println("===ThreadConnect exit.");
        this.device.connectThread = null;
        return;
      }
    }
    System.out.println("2, startConn:" + this.device.resetKey + ", info:" + this.device.status);
    st_WiFly_Session sessionInfo = new st_WiFly_Session();
    // sessionMode is updated only when the check succeeds.
    if (PPPP_APIs.WiFly_Check(this.device.sessionId, sessionInfo) == 0) {
      this.device.sessionMode = sessionInfo.getMode();
    }
    // The receive thread is created only when none exists, and live is set true before start().
    if (this.device.ioCtrlThread == null)
    {
      this.device.live = true;
      this.device.ioCtrlThread = new IOCtrlRecvThread(this.device);
      this.device.ioCtrlThread.start();
    }
    System.out.println("===ThreadConnect exit.");
    // With the failure return above, this leaves device.connectThread null on both return paths.
    this.device.connectThread = null;
  }
}
