/*
 * Writes each incoming sample to a track output as a single sample, timestamped from a shared
 * PlaybackClock. init() must run first: it stores the clock, generates a track id, opens the track
 * and announces the format. write() then reads the clock, skips the sample while no time is known,
 * and re-announces the format whenever the clock's offset changes.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class ExoSampleWriter implements SampleSink {

    public PlaybackClock clock;
    public TrackOutput trackOutput;
    public Format format;

    /**
     * The format starts with only its sample MIME type set, taken from id.
     */
    public ExoSampleWriter(String id) {
        Format.Builder b = new Format.Builder();
        b.setSampleMimeType(id);
        this.format = b.build();
    }

    @Override
    public final void write(SampleData data) {
        // A write before init() fails here because the clock is still null.
        CommonUtils.checkStateNotNull(this.clock);
        PlaybackClock currentClock = this.clock;
        long playbackNowUs;
        // Current time is the last timestamp plus offset, or firstTimestampUs() when none is set;
        // for example, last 1000 and offset 500 give 1500.
        synchronized (currentClock) {
            long lastTimestampUs = currentClock.lastTimestampUs;
            // -9223372036854775807L marks an unset time
            playbackNowUs = lastTimestampUs != -9223372036854775807L
                    ? lastTimestampUs + currentClock.offsetUs
                    : currentClock.firstTimestampUs();
        }
        PlaybackClock offsetClock = this.clock;
        long playbackOffsetUs;
        synchronized (offsetClock) {
            playbackOffsetUs = offsetClock.offsetUs;
        }
        // A sample is dropped when either value still holds the unset marker.
        if (playbackNowUs != -9223372036854775807L && playbackOffsetUs != -9223372036854775807L) {
            // The format is rebuilt and sent only when the offset differs, so the track sees one
            // format change per new offset.
            if (playbackOffsetUs != this.format.subsampleOffsetUs) {
                this.format = this.format.buildUpon()
                        .setSubsampleOffsetUs(playbackOffsetUs).build();
                this.trackOutput.format(this.format);
            }
            int sampleSize = data.getSize();
            // The whole payload is written, and then one metadata entry of the same size is
            // recorded at the computed time.
            this.trackOutput.sampleData(sampleSize, data);
            this.trackOutput.sampleMetadata(playbackNowUs, 1, sampleSize, 0,
                    null);
        }
    }

    @Override
    public final void init(PlaybackClock playbackClock,
                           ExtractorOutput extractorOutput,
                           PayloadReader.TrackIdContext trackIdContext) {
        this.clock = playbackClock;
        // The id context is reset before an id is generated, so the track uses a freshly generated
        // id.
        trackIdContext.reset();
        trackIdContext.generate();
        this.trackOutput = extractorOutput.track(trackIdContext.trackId, 5);
        this.trackOutput.format(this.format);
    }
}
