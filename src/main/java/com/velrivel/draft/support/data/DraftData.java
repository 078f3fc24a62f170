/*
 * Holds the draft-lobby payload behind one object: drafts, dream team contests, sit-and-gos,
 * tournaments, placeholders, window clusters, settings and error state. Each constructor fills
 * only its own subset, and the other lists keep their empty defaults. merge() then refreshes an
 * existing instance in place from a newer one. Most list getters hand out the field itself, so
 * callers share the lists that merge() rewrites.
 */
package com.velrivel.draft.support.data;

import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Lobby;
import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.models.TournamentPlaceholder;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.models.draftable.MoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftData {

    private List<Draft> drafts = new ArrayList<>();
    private MoreInfo moreInfo;
    private List<DreamTeamContest> dreamTeamContests = new ArrayList<>();
    /**
     * Plain-text error; error below carries the structured API error, and either may be null.
     */
    private String errorMessage;
    private ApiError error;
    private List<TournamentPlaceholder> tournamentPlaceholders = new ArrayList<>();
    private List<LobbyAmount> sitAndGos = new ArrayList<>();
    private List<WindowCluster> windowClusters = new ArrayList<>();
    private List<Tournament> tournaments = new ArrayList<>();

    public DraftData() {
    }

    /**
     * Private drafts come first, then public drafts are appended; null public drafts or
     * tournaments are skipped.
     */
    public DraftData(Lobby lobby) {
        drafts = lobby.getPrivateDrafts();
        if(lobby.getDrafts() != null) drafts.addAll(lobby.getDrafts());
        sitAndGos = lobby.getSitAndGos();
        dreamTeamContests.addAll(lobby.getDreamTeamContests());
        if (lobby.getTournaments() != null) tournaments = lobby.getTournaments();
    }

    /**
     * Only drafts, contests, placeholders and settings are taken, as the same list references;
     * sit-and-gos, clusters and tournaments start empty.
     */
    public DraftData(DraftData data){
        this.drafts = data.getDrafts();
        this.dreamTeamContests = data.getDreamTeamContests();
        this.tournamentPlaceholders = data.getTournamentPlaceholders();
        this.moreInfo = data.getMoreInfo();
    }

    public DraftData(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public DraftData(ApiError error) {
        this.error = error;
    }

    public DraftData(List<Draft> drafts, List<WindowCluster> clusters) {
        this.drafts = drafts;
        this.windowClusters = clusters;
    }

    /**
     * A null list argument keeps the empty default, so getters return empty rather than null;
     * moreInfo and errorMessage are stored even if null.
     */
    public DraftData(List<Draft> drafts, List<DreamTeamContest> dreamTeamContests, MoreInfo moreInfo,
                     List<TournamentPlaceholder> tournamentPlaceholders, List<Tournament> tournaments,List<WindowCluster> clusters, String errorMessage) {
        if (drafts != null) this.drafts = drafts;
        if (dreamTeamContests != null) this.dreamTeamContests = dreamTeamContests;
        this.moreInfo = moreInfo;
        if (clusters != null) this.windowClusters = clusters;
        if(tournamentPlaceholders != null) this.tournamentPlaceholders = tournamentPlaceholders;
        if(tournaments != null) this.tournaments = tournaments;
        this.errorMessage = errorMessage;
    }

    public List<WindowCluster> getWindowClusters() {
        return windowClusters;
    }

    public List<LobbyAmount> getSitAndGos() {
        return sitAndGos;
    }

    public List<Draft> getDrafts() {
        return drafts;
    }

    public MoreInfo getMoreInfo() {
        return moreInfo;
    }

    public List<DreamTeamContest> getDreamTeamContests() {
        return dreamTeamContests;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<TournamentPlaceholder> getTournamentPlaceholders() {
        return tournamentPlaceholders;
    }

    /**
     * Every list of the argument must be non-null, since each is passed to addAll; moreInfo is not
     * touched.
     */
    public void merge(DraftData draftData) {
        // Lists are cleared and refilled rather than reassigned, so code holding these list
        // objects sees the new contents.
        this.drafts.clear();
        this.drafts.addAll(draftData.getDrafts());

        // Indexed by id before the clear below, which would otherwise empty the list being read.
        Map<String,DreamTeamContest> dreamTeamContestMap = new HashMap<>();
        for (DreamTeamContest dreamTeamContest : dreamTeamContests) {
            dreamTeamContestMap.put(dreamTeamContest.getId(), dreamTeamContest);
        }

        this.dreamTeamContests.clear();
        this.dreamTeamContests.addAll(draftData.getDreamTeamContests());
        for(int i = 0; i < dreamTeamContests.size(); i++ ){
            DreamTeamContest newDraft = dreamTeamContests.get(i);
            DreamTeamContest existingDraft = dreamTeamContestMap.get(newDraft.getId());
            if(existingDraft == null){
                continue;
            }
            // Keeps the older contest when only it has entries: old "a" with 2 entries and new "a"
            // with 0 leaves old "a" at that index.
            if(!existingDraft.getEntries().isEmpty() && newDraft.getEntries().isEmpty()){
                dreamTeamContests.set(i, existingDraft);
            }
        }

        this.sitAndGos.clear();
        this.sitAndGos.addAll(draftData.getSitAndGos());

        this.tournamentPlaceholders.clear();
        this.tournamentPlaceholders.addAll(draftData.getTournamentPlaceholders());

        this.windowClusters.clear();
        this.windowClusters.addAll(draftData.getWindowClusters());

        this.tournaments.clear();
        this.tournaments.addAll(draftData.getTournaments());

        // Error state is always overwritten, so a successful merge clears an earlier error.
        this.errorMessage = draftData.getErrorMessage();
        this.error = draftData.getError();
    }

    public ApiError getError() {
        return error;
    }

    public List<Tournament> getTournaments() {
        return tournaments;
    }
}
