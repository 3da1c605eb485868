/* Stand-in for the FMOD core libraries (libfmod, libfmodL) that FModPlayApi loads first; the engine is in fmod_play.c. */
int fmod_stand_in;
