/*
 * Parses a packet header from a byte buffer at a given offset, in one of two layouts chosen by the
 * flag passed to unpack. The shared cursor nStartPos is set by unpack and advanced by every
 * reader. The head reader takes a 4-byte length and a few marker bytes, then slices the rest of
 * the header. If GZip reports that slice as compressed, it is decompressed and the cursor restarts
 * at 0. The min-head reader then continues on whichever buffer came back, which is kept in data,
 * so getStartPos afterwards is the offset in getData just past the header.
 */
package com.evtanix.app.redplate.stock.quotenet;

import com.evtanix.app.redplate.stock.neteng.GZip;

import dataStructure.PackBase;

import util.BytesTools;

public class UnPackHead implements PackBase
{
   byte m_nRequestType;
   byte m_nLanguage;
   short m_nOrderID;
   public byte[] data;
   GZip gZip;
   int nStartPos = 0;
   boolean isZip = false;
   public byte m_nMinPackType;
   public int m_nHeadLength;
   byte m_nPackType;
   byte m_nMark;
   byte m_nVersion;
   short m_nSeq;

   /**
    * Standard layout: 4-byte length, pack type, then mark, then a slice of the remaining header.
    * Returns the decompressed slice with nStartPos at 0 when compressed. Otherwise returns the
    * original buffer with nStartPos just past the mark. Any exception from GZip is swallowed.
    */
   private byte[] unpackHead(byte[] vBuffer)
   {
      // Read from a 4-byte slice at the current offset, like every field after it.
      m_nHeadLength = BytesTools.bytesToInt(BytesTools.subBytes(vBuffer, nStartPos, 4));
      nStartPos += 4;
      m_nPackType = BytesTools.readByte(vBuffer, nStartPos);
      nStartPos += 1;
      m_nMark = BytesTools.readByte(vBuffer, nStartPos);
      nStartPos += 1;
      // Takes m_nHeadLength - 1 bytes after the mark, clamped to what the buffer holds. Example:
      // length 20 gives a 19-byte slice, or only 12 bytes if just 12 remain.
      byte buf[] = BytesTools.subBytes(vBuffer, nStartPos, boundedLength(vBuffer, nStartPos, this.m_nHeadLength - 1));
      try
      {
         gZip = new GZip();
         if (gZip.isGZip(buf) == true)
         {
            // isZip is set before unGZip runs, so it stays true even if decompression throws and
            // the original buffer is returned.
            isZip = true;
            buf = gZip.unGZip(buf);
            vBuffer = buf;
            nStartPos = 0;
         }
      }
      catch (Exception e)
      {
      }

      return vBuffer;
   }

   /**
    * Reads 9 bytes in order: min pack type (1), sequence (2), version (1), request type (1),
    * language (1), order id (2). Returns the cursor after them, which is also left in nStartPos.
    */
   private int unpackMinHead(byte[] vBuffer)
   {
      m_nMinPackType = BytesTools.readByte(vBuffer, nStartPos);
      nStartPos += 1;

      m_nSeq = BytesTools.bytesToShort(vBuffer, nStartPos);
      nStartPos += 2;

      m_nVersion = BytesTools.readByte(vBuffer, nStartPos);
      nStartPos += 1;

      m_nRequestType = BytesTools.readByte(vBuffer, nStartPos);
      nStartPos += 1;

      m_nLanguage = BytesTools.readByte(vBuffer, nStartPos);
      nStartPos += 1;

      m_nOrderID = BytesTools.bytesToShort(vBuffer, nStartPos);
      nStartPos += 2;

      return nStartPos;
   }

   /**
    * Fund layout: the length is followed only by the pack type, and the slice uses the full
    * m_nHeadLength. The mark byte is read after the compression check, so when compressed it comes
    * from the decompressed data rather than the raw buffer.
    */
   private byte[] unpackFundHead(byte[] vBuffer)
   // 基金通讯的包头解析
   {
      byte[] buf;
      m_nHeadLength = BytesTools.bytesToInt(BytesTools.subBytes(vBuffer, nStartPos, 4));

      nStartPos += 4;
      m_nPackType = BytesTools.subBytes(vBuffer, nStartPos, 1)[0];

      nStartPos += 1;
      buf = BytesTools.subBytes(vBuffer, nStartPos, boundedLength(vBuffer, nStartPos, m_nHeadLength));
      try
      {
         gZip = new GZip();
         if (gZip.isGZip(buf) == true)
         {
            isZip = true;
            buf = gZip.unGZip(buf);
            vBuffer = buf;
            nStartPos = 0;
         }
      }
      catch (Exception e)
      {
      }
      // Reads from whichever buffer is current, so after decompression this is byte 0 of the
      // decompressed slice and the cursor ends at 1.
      m_nMark = BytesTools.subBytes(vBuffer, nStartPos, 1)[0];

      nStartPos += 1;

      return vBuffer;
   }

   /**
    * Clamps a requested length to the range 0 to the bytes remaining from start. Example: buffer
    * of 8, start 5, length 10 gives 3. A start past the end gives 0 instead of a negative length.
    */
   private int boundedLength(byte[] vBuffer, int start, int length)
   {
      int available = vBuffer.length - start;
      if (length > available)
      {
         length = available;
      }
      return length < 0 ? 0 : length;
   }

   /**
    * Same as the standard min head but 6 bytes long, with no order id, so m_nOrderID keeps
    * whatever value it held before.
    */
   private int unpackFundMinHead(byte[] vBuffer)
   // 基金包头解析
   {
      m_nMinPackType = BytesTools.subBytes(vBuffer, nStartPos, 1)[0];
      nStartPos += 1;

      m_nSeq = BytesTools.bytesToShort(vBuffer, nStartPos);
      nStartPos += 2;

      m_nVersion = BytesTools.subBytes(vBuffer, nStartPos, 1)[0];
      nStartPos += 1;

      m_nRequestType = BytesTools.subBytes(vBuffer, nStartPos, 1)[0];
      nStartPos += 1;

      m_nLanguage = BytesTools.subBytes(vBuffer, nStartPos, 1)[0];
      nStartPos += 1;

      return nStartPos;
   }

   @Override
   public int size()
   {
      byte buf[] = this.pack();
      return buf.length;
   }

   public byte[] pack()
   {
      return null;
   }

   @Override
   public void unpack(byte[] vBuffer, int nStart, Object val)
   {
      unpack(vBuffer, nStart, val, false);
   }

   /**
    * The cursor must be reset here because both readers advance it from where the previous unpack
    * left it. The val argument is not used.
    */
   public void unpack(byte[] vBuffer, int nStart, Object val, boolean bIsFund)

   {
      nStartPos = nStart;
      if (bIsFund)
      {
         // The head reader may swap in a decompressed buffer, so the min head is read from its
         // return value rather than from vBuffer.
         this.data = unpackFundHead(vBuffer);
         unpackFundMinHead(this.data);
      }
      else
      {
         this.data = unpackHead(vBuffer);
         unpackMinHead(this.data);
      }
   }

   public byte[] getData()
   {
      return data;
   }

   public int getStartPos()
   {
      return nStartPos;
   }

   public byte getRequestType()
   {
      return m_nRequestType;
   }

   /**
    * Only releases the buffer reference; header fields and the cursor keep their values until the
    * next unpack.
    */
   public void clean()
   {
      this.data = null;
   }
}
