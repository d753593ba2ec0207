/*
 * Stand-in for the cloud TTS SDK's syllable info (not served): the stand-in player reports none.
 */
package com.sinovoice.hcicloudsdk.common.tts;

public class TtsSynthSyllable {
}
