/*
 * Builds a one-page PDF by hand. The text lines become a content stream, and five numbered objects
 * follow the header. A cross-reference table records each object's byte offset, and a trailer
 * points at that table. The finished bytes are written to the given file. PrintAdapter then copies
 * that saved file unchanged to the print system, so write must have run before a print job starts.
 */
package com.brimemex.new_content_view;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.brimemex.appbehavior.ImpfcheckModuleBehavior;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The Impfcheck PDF: one A4 page with the PDF title, the date line, the data heading and the
 * typed note, in Helvetica; and the adapter that hands it to the print manager.
 */
class ImpfcheckPdf {

    static void write(File file, ImpfcheckModuleBehavior beh, String note) throws IOException {
        // The fixed heading lines come first. Each note line then follows on its own line; split
        // drops trailing empty parts, so a note ending in newlines adds no blank lines.
        ArrayList<String> lines = new ArrayList<>();
        lines.add(beh.getPdfTitle());
        lines.add(beh.getDateLabelText() + " " + new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).format(new Date()));
        lines.add(beh.getInteractiveDataHeading());
        for (String line : note.split("\n")) {
            lines.add(line);
        }
        // Text starts 50 points from the left and 790 from the bottom, in 12-point F1, with 16
        // points between lines; 790 / 16 gives room for about 49 lines.
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
        for (String line : lines) {
            // Backslashes are escaped first so the ones added for brackets are not doubled: a(b)
            // becomes a\(b\).
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        // One byte per character suits the WinAnsi font encoding for Latin letters such as
        // umlauts; characters outside ISO-8859-1 become "?".
        byte[] content = text.append("ET").toString().getBytes(StandardCharsets.ISO_8859_1);
        // Object i + 1 is objects[i]; the null slot at index 3 is object 4, the content stream the
        // page names as "4 0 R".
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                null, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Recorded before the "n 0 obj" line is written, so it is the exact byte where the
            // object starts, as the table needs.
            offsets[i] = out.size();
            out.write(((i + 1) + " 0 obj\n").getBytes(StandardCharsets.ISO_8859_1));
            if (objects[i] == null) {
                // Length counts the content bytes only, not the newlines around them.
                out.write(("<< /Length " + content.length + " >>\nstream\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(content);
                out.write("\nendstream".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                out.write(objects[i].getBytes(StandardCharsets.ISO_8859_1));
            }
            out.write("\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        // startxref must give this byte, where the "xref" keyword begins.
        int xref = out.size();
        // objects.length + 1 = 6 entries: entry 0 is the fixed free-list head, then one per
        // object.
        StringBuilder trailer = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is exactly 20 bytes: a ten-digit offset, a five-digit generation and "n",
            // with a space-newline end. Locale.ROOT keeps the digits ASCII.
            trailer.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        trailer.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.write(trailer.toString().getBytes(StandardCharsets.ISO_8859_1));
        Files.write(file.toPath(), out.toByteArray());
    }

    /**
     * Prints a PDF file as it is.
     */
    static class PrintAdapter extends PrintDocumentAdapter {
        private final File pdf;

        PrintAdapter(File pdf) {
            this.pdf = pdf;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            // The page count is fixed at 1, matching the single page write makes; true reports the
            // layout as changed on every call.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(pdf.getName())
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            // The whole file is copied whatever ranges were asked for, so ALL_PAGES is reported as
            // written.
            try (OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                Files.copy(pdf.toPath(), out);
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                // A failed read or write ends the job with the exception's message.
                callback.onWriteFailed(e.getMessage());
            }
        }
    }
}
