package com.telriren.android.elf.header;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader64 extends ElfTypes.ElfFile {
  final private ElfReader reader;

  @Override
  public ElfTypes.ProgramSection newProgramSection(long offset) throws IOException {
    return new ElfProgramSection(reader, this, offset);
  }

  @Override
  public ElfTypes.SectionEntry newSectionEntry(int sectionIndex) throws IOException {
    return new ElfSectionEntry(reader, this, sectionIndex);
  }

  @Override
  public ElfTypes.Entry newEntry(long offset, int index) throws IOException {
    return new ElfEntry(reader, this, offset, index);
  }

  public ElfHeader64(boolean bigEndian, ElfReader reader) throws IOException {
    this.bigEndian = bigEndian;
    this.reader = reader;
    ByteBuffer buffer = ByteBuffer.allocate(8);
    final ByteOrder wantedOrder = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
    buffer.order(wantedOrder);

    // Header fields at their fixed offsets in a 64-bit ELF header
    this.type = reader.readShort(buffer, 16L);
    this.programHeaderOffset = reader.readLong(buffer, 32L);
    this.sectionHeaderOffset = reader.readLong(buffer, 40L);
    this.programHeaderEntrySize = reader.readShort(buffer, 54L);
    this.programHeaderCount = reader.readShort(buffer, 56L);
    this.sectionHeaderEntrySize = reader.readShort(buffer, 58L);
    this.sectionHeaderCount = reader.readShort(buffer, 60L);
    this.sectionNameIndex = reader.readShort(buffer, 62L);
  }
}
