/*
 * Holds the built-in lesson content as a single Kotlin object: eight surahs, each tied to a level
 * number from 1 to 8, with each verse given as numbered Arabic text plus a short Indonesian
 * meaning. The level-to-name pairing appears twice, in the surahMap lookup and in the full
 * surahList entries, and MAX_LEVEL states the highest level. None of the three is derived from
 * another, so adding or renaming a level means editing all of them together. Callers read the data
 * either straight from surahList or through surahByLevel, which searches that list, and nothing
 * here changes any of it after initialization.
 */
package com.evvelio.app.data.model

/** Data surah statis untuk setiap level. */
object SeedContent {
    /**
     * Highest level in this seed data. It matches both the largest key in surahMap and the level
     * of the last surahList entry, but nothing here computes or checks that agreement, so it must
     * be raised by hand whenever a level is added. Levels run consecutively from 1 without gaps,
     * so the value also equals the number of seeded surahs, currently eight. Any level above it,
     * such as 9, makes surahByLevel return null. Because it is declared const, it is a
     * compile-time constant and can appear where Kotlin requires one, for example in annotation
     * arguments.
     */
    const val MAX_LEVEL = 8

    /**
     * Maps each level number to the surah name only, for callers that need a title without the
     * verse list. The names here repeat the nama field of the matching surahList entry character
     * for character, so any spelling change must be made in both places at once; surahByLevel does
     * not consult this map. mapOf keeps insertion order, so iterating the map yields levels 1
     * through 8 in ascending order. Looking up a key outside 1..8, for example surahMap[0] or
     * surahMap[9], gives null rather than throwing, so callers must handle the missing case.
     */
    val surahMap = mapOf(
        1 to "Al-Fatihah",
        2 to "An-Nas",
        3 to "Al-Falaq",
        4 to "Al-Ikhlas",
        5 to "Al-Lahab",
        6 to "An-Nasr",
        7 to "Al-Kafirun",
        8 to "Al-Kautsar"
    )

    /**
     * Full content for every level, listed in ascending level order with exactly one entry per
     * level. In each entry, the ayat list numbers its verses from 1 upward without gaps. The verse
     * counts differ by surah: 7, 6, 5, 4, 5, 3, 6 and 3 for levels 1 through 8, which is 39 verses
     * in all. Every entry leaves apiLevelId and fromApi at their defaults of null and false.
     * Because list order follows the level, the entry for level n sits at index n - 1, but
     * surahByLevel matches on the level field rather than relying on position. Level values must
     * stay unique, because with a duplicate surahByLevel would only ever return the earlier entry.
     */
    val surahList: List<SurahContent> = listOf(
        // ===== LEVEL 1 — Al-Fatihah =====
        SurahContent(
            level = 1,
            nama = "Al-Fatihah",
            ayat = listOf(
                AyatContent(
                    nomor = 1,
                    teksArab = "بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ",
                    ringkasanMakna = "Dengan nama Allah Yang Maha Pengasih, Maha Penyayang."
                ),
                AyatContent(
                    nomor = 2,
                    teksArab = "الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ",
                    ringkasanMakna = "Segala puji bagi Allah, Tuhan seluruh alam."
                ),
                AyatContent(
                    nomor = 3,
                    teksArab = "الرَّحْمَٰنِ الرَّحِيمِ",
                    ringkasanMakna = "Yang Maha Pengasih, Maha Penyayang."
                ),
                AyatContent(
                    nomor = 4,
                    teksArab = "مَالِكِ يَوْمِ الدِّينِ",
                    ringkasanMakna = "Yang menguasai hari pembalasan."
                ),
                AyatContent(
                    nomor = 5,
                    teksArab = "إِيَّاكَ نَعْبُدُ وَإِيَّاكَ نَسْتَعِينُ",
                    ringkasanMakna = "Hanya kepada-Mu kami menyembah dan memohon pertolongan."
                ),
                AyatContent(
                    nomor = 6,
                    teksArab = "اهْدِنَا الصِّرَاطَ الْمُسْتَقِيمَ",
                    ringkasanMakna = "Tunjukilah kami jalan yang lurus."
                ),
                AyatContent(
                    nomor = 7,
                    teksArab = "صِرَاطَ الَّذِينَ أَنْعَمْتَ عَلَيْهِمْ غَيْرِ الْمَغْضُوبِ عَلَيْهِمْ وَلَا الضَّالِّينَ",
                    ringkasanMakna = "Jalan orang yang Engkau beri nikmat, bukan jalan yang dimurkai dan bukan pula yang sesat."
                )
            )
        ),

        // ===== LEVEL 2 — An-Nas =====
        SurahContent(
            level = 2,
            nama = "An-Nas",
            ayat = listOf(
                AyatContent(
                    nomor = 1,
                    teksArab = "قُلْ أَعُوذُ بِرَبِّ النَّاسِ",
                    ringkasanMakna = "Katakanlah: aku berlindung kepada Tuhan (pemelihara) manusia."
                ),
                AyatContent(
                    nomor = 2,
                    teksArab = "مَلِكِ النَّاسِ",
                    ringkasanMakna = "Raja manusia."
                ),
                AyatContent(
                    nomor = 3,
                    teksArab = "إِلَٰهِ النَّاسِ",
                    ringkasanMakna = "Sembahan manusia."
                ),
                AyatContent(
                    nomor = 4,
                    teksArab = "مِنْ شَرِّ الْوَسْوَاسِ الْخَنَّاسِ",
                    ringkasanMakna = "Dari kejahatan bisikan setan yang bersembunyi."
                ),
                AyatContent(
                    nomor = 5,
                    teksArab = "الَّذِي يُوَسْوِسُ فِي صُدُورِ النَّاسِ",
                    ringkasanMakna = "Yang membisikkan kejahatan ke dalam dada manusia."
                ),
                AyatContent(
                    nomor = 6,
                    teksArab = "مِنَ الْجِنَّةِ وَالنَّاسِ",
                    ringkasanMakna = "Dari golongan jin dan manusia."
                )
            )
        ),

        // ===== LEVEL 3 — Al-Falaq =====
        SurahContent(
            level = 3,
            nama = "Al-Falaq",
            ayat = listOf(
                AyatContent(
                    nomor = 1,
                    teksArab = "قُلْ أَعُوذُ بِرَبِّ الْفَلَقِ",
                    ringkasanMakna = "Katakanlah: aku berlindung kepada Tuhan yang menguasai subuh."
                ),
                AyatContent(
                    nomor = 2,
                    teksArab = "مِنْ شَرِّ مَا خَلَقَ",
                    ringkasanMakna = "Dari kejahatan makhluk yang Dia ciptakan."
                ),
                AyatContent(
                    nomor = 3,
                    teksArab = "وَمِنْ شَرِّ غَاسِقٍ إِذَا وَقَبَ",
                    ringkasanMakna = "Dari kejahatan malam apabila telah gelap gulita."
                ),
                AyatContent(
                    nomor = 4,
                    teksArab = "وَمِنْ شَرِّ النَّفَّاثَاتِ فِي الْعُقَدِ",
                    ringkasanMakna = "Dari kejahatan tukang sihir yang meniup pada buhul-buhul."
                ),
                AyatContent(
                    nomor = 5,
                    teksArab = "وَمِنْ شَرِّ حَاسِدٍ إِذَا حَسَدَ",
                    ringkasanMakna = "Dari kejahatan orang yang dengki apabila ia dengki."
                )
            )
        ),

        // ===== LEVEL 4 — Al-Ikhlas =====
        SurahContent(
            level = 4,
            nama = "Al-Ikhlas",
            ayat = listOf(
                AyatContent(
                    nomor = 1,
                    teksArab = "قُلْ هُوَ اللَّهُ أَحَدٌ",
                    ringkasanMakna = "Katakanlah: Dialah Allah, Yang Maha Esa."
                ),
                AyatContent(
                    nomor = 2,
                    teksArab = "اللَّهُ الصَّمَدُ",
                    ringkasanMakna = "Allah tempat bergantung segala sesuatu."
                ),
                AyatContent(
                    nomor = 3,
                    teksArab = "لَمْ يَلِدْ وَلَمْ يُولَدْ",
                    ringkasanMakna = "Dia tidak beranak dan tidak pula diperanakkan."
                ),
                AyatContent(
                    nomor = 4,
                    teksArab = "وَلَمْ يَكُنْ لَهُ كُفُوًا أَحَدٌ",
                    ringkasanMakna = "Dan tidak ada sesuatu pun yang setara dengan Dia."
                )
            )
        ),

        // ===== LEVEL 5 — Al-Lahab =====
        SurahContent(
            level = 5,
            nama = "Al-Lahab",
            ayat = listOf(
                AyatContent(
                    nomor = 1,
                    teksArab = "تَبَّتْ يَدَا أَبِي لَهَبٍ وَتَبَّ",
                    ringkasanMakna = "Binasalah kedua tangan Abu Lahab dan sungguh dia telah binasa."
                ),
                AyatContent(
                    nomor = 2,
                    teksArab = "مَا أَغْنَىٰ عَنْهُ مَالُهُ وَمَا كَسَبَ",
                    ringkasanMakna = "Tidaklah berguna baginya harta dan apa yang ia usahakan."
                ),
                AyatContent(
                    nomor = 3,
                    teksArab = "سَيَصْلَىٰ نَارًا ذَاتَ لَهَبٍ",
                    ringkasanMakna = "Kelak dia akan masuk ke dalam api yang bergejolak."
                ),
                AyatContent(
                    nomor = 4,
                    teksArab = "وَامْرَأَتُهُ حَمَّالَةَ الْحَطَبِ",
                    ringkasanMakna = "Dan (begitu pula) istrinya, pembawa kayu bakar."
                ),
                AyatContent(
                    nomor = 5,
                    teksArab = "فِي جِيدِهَا حَبْلٌ مِنْ مَسَدٍ",
                    ringkasanMakna = "Yang di lehernya ada tali dari sabut."
                )
            )
        ),

        // ===== LEVEL 6 — An-Nasr =====
        SurahContent(
            level = 6,
            nama = "An-Nasr",
            ayat = listOf(
                AyatContent(
                    nomor = 1,
                    teksArab = "إِذَا جَاءَ نَصْرُ اللَّهِ وَالْفَتْحُ",
                    ringkasanMakna = "Apabila telah datang pertolongan Allah dan kemenangan."
                ),
                AyatContent(
                    nomor = 2,
                    teksArab = "وَرَأَيْتَ النَّاسَ يَدْخُلُونَ فِي دِينِ اللَّهِ أَفْوَاجًا",
                    ringkasanMakna = "Dan engkau melihat manusia berbondong-bondong masuk agama Allah."
                ),
                AyatContent(
                    nomor = 3,
                    teksArab = "فَسَبِّحْ بِحَمْدِ رَبِّكَ وَاسْتَغْفِرْهُ إِنَّهُ كَانَ تَوَّابًا",
                    ringkasanMakna = "Maka bertasbihlah dengan memuji Tuhanmu dan mohonlah ampun kepada-Nya."
                )
            )
        ),

        // ===== LEVEL 7 — Al-Kafirun =====
        SurahContent(
            level = 7,
            nama = "Al-Kafirun",
            ayat = listOf(
                AyatContent(
                    nomor = 1,
                    teksArab = "قُلْ يَا أَيُّهَا الْكَافِرُونَ",
                    ringkasanMakna = "Katakanlah: wahai orang-orang kafir."
                ),
                AyatContent(
                    nomor = 2,
                    teksArab = "لَا أَعْبُدُ مَا تَعْبُدُونَ",
                    ringkasanMakna = "Aku tidak akan menyembah apa yang kamu sembah."
                ),
                AyatContent(
                    nomor = 3,
                    teksArab = "وَلَا أَنْتُمْ عَابِدُونَ مَا أَعْبُدُ",
                    ringkasanMakna = "Dan kamu bukan penyembah apa yang aku sembah."
                ),
                AyatContent(
                    nomor = 4,
                    teksArab = "وَلَا أَنَا عَابِدٌ مَا عَبَدْتُمْ",
                    ringkasanMakna = "Dan aku tidak pernah menjadi penyembah apa yang kamu sembah."
                ),
                AyatContent(
                    nomor = 5,
                    teksArab = "وَلَا أَنْتُمْ عَابِدُونَ مَا أَعْبُدُ",
                    ringkasanMakna = "Dan kamu tidak pernah (pula) menjadi penyembah apa yang aku sembah."
                ),
                AyatContent(
                    nomor = 6,
                    teksArab = "لَكُمْ دِينُكُمْ وَلِيَ دِينِ",
                    ringkasanMakna = "Untukmu agamamu, dan untukkulah agamaku."
                )
            )
        ),

        // ===== LEVEL 8 — Al-Kautsar =====
        SurahContent(
            level = 8,
            nama = "Al-Kautsar",
            ayat = listOf(
                AyatContent(
                    nomor = 1,
                    teksArab = "إِنَّا أَعْطَيْنَاكَ الْكَوْثَرَ",
                    ringkasanMakna = "Sesungguhnya Kami telah memberimu nikmat yang banyak."
                ),
                AyatContent(
                    nomor = 2,
                    teksArab = "فَصَلِّ لِرَبِّكَ وَانْحَرْ",
                    ringkasanMakna = "Maka laksanakanlah shalat karena Tuhanmu, dan berkurbanlah."
                ),
                AyatContent(
                    nomor = 3,
                    teksArab = "إِنَّ شَانِئَكَ هُوَ الْأَبْتَرُ",
                    ringkasanMakna = "Sesungguhnya orang yang membencimu, dialah yang terputus."
                )
            )
        )
    )

    /**
     * Finds the surah for a level by scanning surahList from the front and returning the first
     * entry whose level field equals the argument, or null when none does. For example,
     * surahByLevel(4) checks levels 1, 2 and 3, then returns the Al-Ikhlas entry with its four
     * verses. surahByLevel(0), surahByLevel(9) or a negative level checks all eight entries and
     * returns null, so callers must handle null before reading ayat. The scan is linear, at most
     * eight comparisons for the current data. The argument is not checked against MAX_LEVEL, so
     * the null result is the only signal of an unknown level.
     */
    fun surahByLevel(level: Int): SurahContent? = surahList.find { it.level == level }
}
